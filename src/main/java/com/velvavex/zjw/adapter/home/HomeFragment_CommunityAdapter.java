/*
 * Binds each community entry to the item layout: the icon is loaded resized to 300 by 300, the
 * name goes into tv_name, and a tap on the icon opens WebviewActivity with the entry's url.
 */
package com.velvavex.zjw.adapter.home;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.ImageLoader;

import java.util.List;

public class HomeFragment_CommunityAdapter extends BaseQuickAdapter<HomeIndexEntity.Community, BaseViewHolder> {

    public HomeFragment_CommunityAdapter(int layoutResId, @Nullable List<HomeIndexEntity.Community> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexEntity.Community item) {
        ImageLoader.loadResize(helper.getView(R.id.simpleDraweeView), item.getIcon(), 300, 300);
        // Concatenating with an empty string shows a null name as "null" instead of throwing.
        helper.setText(R.id.tv_name, item.getName() + "");
        // The listener is set again on every bind, replacing the one on a recycled view, so a tap
        // opens the url of the item shown now.
        helper.getView(R.id.simpleDraweeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, item.getUrl() + "");
            }
        });
    }

}
