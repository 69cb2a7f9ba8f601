/*
 * Binds home tab list rows into one of three layouts chosen by item type, taking the first entry
 * of getMore() as the main picture. Type 3 rows also show the second and third entries as two
 * small thumbnails. Types 1 and 2 differ only in their layout. Every row opens
 * ZiXunWebviewActivity for its id when tapped.
 */
package com.velvavex.zjw.adapter.home;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;
import com.velvavex.zjw.entity.HomeTabsListBean;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;

import java.util.List;

public  class HomeTabFragmentAdapter extends BaseMultiItemQuickAdapter<HomeTabsListBean, BaseViewHolder> {

    public HomeTabFragmentAdapter(List<HomeTabsListBean> data) {
        super(data);
        // The keys 1 to 3 must match the item type each HomeTabsListBean reports, since
        // BaseMultiItemQuickAdapter picks the layout from that value.
        addItemType(1, R.layout.item_zixundetailfragmentadapter_one);
        addItemType(2, R.layout.item_zixundetailfragmentadapter_one_big);
        addItemType(3, R.layout.item_zixundetailfragmentadapter_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabsListBean item) {
        String image = "";
        // A null or empty getMore() leaves image as the empty default, so the main picture still
        // gets a load call.
        if (item.getMore()==null||item.getMore().isEmpty()){

        }else {
            image=item.getMore().get(0);
        }

        // The main picture is requested as a square at the full screen width.
        ImageLoader.loadResize(helper.getView(R.id.simpleDraweeView), image, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        // Concatenating with "" turns the non-string fields into text for setText.
        helper.setText(R.id.tv_title, "" + item.getPost_title());
        helper.setText(R.id.tv_time, "" + item.getCreate_time());
        helper.setText(R.id.tv_views, "" + item.getPost_hits());
        switch (helper.getItemViewType()) {
            case 1:



                break;

            case 2:



                break;

            case 3:
                String image1 = "";
                // Type 3 reads indexes 1 and 2 on their own, so a list of 2 pictures fills image1
                // but leaves image2 empty, and a list of 1 leaves both empty.
                if (item.getMore()==null){

                }else {
                    if (item.getMore().size()<2){

                    }else {
                        image1=item.getMore().get(1);
                    }
                }

                ImageLoader.loadResize(helper.getView(R.id.simpleDraweeView1), image1, 300, 300);
                String image2 = "";
                if (item.getMore()==null){

                }else {
                    if (item.getMore().size()<3){

                    }else {
                        image2=item.getMore().get(2);
                    }
                }
                ImageLoader.loadResize(helper.getView(R.id.simpleDraweeView2), image2, 300, 300);
                break;

        }
        // The listener is replaced on every bind, so a recycled row opens the id of the item it
        // now shows, not the one it first showed.
        helper.getView(R.id.constraintLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZiXunWebviewActivity.start(mContext,""+item.getId());
            }
        });
    }
}
