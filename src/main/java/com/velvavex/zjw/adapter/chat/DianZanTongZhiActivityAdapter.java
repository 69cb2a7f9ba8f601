/*
 * Binds each like-notification entity to a list row. The row shows the user's avatar, name and
 * time. It then shows the liked item's image if that URL is non-empty, otherwise the item's text
 * if that is non-empty, otherwise neither.
 */
package com.velvavex.zjw.adapter.chat;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.my.DianZanTongZhiEntity;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.LogUtils;

import java.util.List;

public class DianZanTongZhiActivityAdapter extends BaseQuickAdapter<DianZanTongZhiEntity, BaseViewHolder> {

    public DianZanTongZhiActivityAdapter(int layoutResId, @Nullable List<DianZanTongZhiEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DianZanTongZhiEntity item) {

        // Avatar is requested at 200×200.
        ImageLoader.loadResize(helper.getView(R.id.smv_header), item.getUser_icon(), 200, 200);
        helper.setText(R.id.nickname, item.getUser_name());
        helper.setText(R.id.message_like_time, item.getCreated_at());
        // The same image is loaded here at 200×200. The branch below loads it again at 150×150
        // when the URL is non-empty.
        ImageLoader.loadResize(helper.getView(R.id.message_like_img), item.getImg(), 200, 200);
        SimpleDraweeView ivlogo = helper.getView(R.id.message_like_img);
        TextView textView = helper.getView(R.id.message_like_txt);

        // Each branch sets the visibility of both views, because recycled rows keep whatever state
        // a previous item left on them.
        if (!item.getImg().equals("")) {
            ivlogo.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ImageLoader.loadResize(ivlogo, item.getImg(), 150, 150);
        } else if (!item.getImg_text().equals("")) {// 没有获取到网络图片，尝试获取图片文字并显示
            ivlogo.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getImg_text());
        } else {
            LogUtils.e(TAG, "没有获取到图片和文字");
            ivlogo.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

    }
}
