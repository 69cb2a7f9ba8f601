/*
 * Binds each life entry to the item layout: the icon is loaded resized to 300 by 300, the name
 * goes into tv_name, and a tap on the icon opens WebviewActivity with the entry's url.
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

public class HomeFragment_LifeAdapter extends BaseQuickAdapter<HomeIndexEntity.Life, BaseViewHolder> {

    public HomeFragment_LifeAdapter(int layoutResId, @Nullable List<HomeIndexEntity.Life> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexEntity.Life item) {
        ImageLoader.loadResize(helper.getView(R.id.simpleDraweeView), item.getIcon(), 300, 300);
        // A null name shows as the text "null" through the string concatenation.
        helper.setText(R.id.tv_name, item.getName() + "");
        // Reset on every bind, so a recycled view's icon opens the url of the item it currently
        // shows.
        helper.getView(R.id.simpleDraweeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, item.getUrl() + "");
            }
        });
    }

}
