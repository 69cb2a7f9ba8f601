/*
 * Binds news list items to one of three row layouts, picked by item type 1, 2 or 3. The types are
 * registered in the constructor. Every row shows the first image from getMore, the title, the time
 * and the hit count. Type 3 rows also load the second and third images into two smaller views.
 * Tapping a row's container opens a detail web view for the item's id.
 */
package com.velvavex.zjw.adapter.zixun;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;
import com.velvavex.zjw.entity.ZiXunListBean;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;

import java.util.List;

public class ZiXunDetailFragmentAdapter extends BaseMultiItemQuickAdapter<ZiXunListBean, BaseViewHolder> {


    public ZiXunDetailFragmentAdapter(List<ZiXunListBean> data) {
        super(data);
        // These type numbers must match the item type each ZiXunListBean reports. Types 1 and 2
        // differ only in layout, since the switch below does nothing for them.
        addItemType(1,R.layout.item_zixundetailfragmentadapter_one);
        addItemType(2,R.layout.item_zixundetailfragmentadapter_one_big);
        addItemType(3,R.layout.item_zixundetailfragmentadapter_three);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ZiXunListBean item) {
        String url="";
        // A null or empty image list leaves url as the empty string, which is still passed to the
        // loader.
        if (item.getMore()!=null&&!item.getMore().isEmpty()){
            url=  item.getMore().get(0);
        }
        // Screen width is used for both sizes, so the cover is requested square.
        ImageLoader.loadResize(baseViewHolder.getView(R.id.simpleDraweeView), url, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        // Concatenating with "" shows a null field as the text "null" instead of failing.
        baseViewHolder.setText(R.id.tv_title,""+item.getPost_title());
        baseViewHolder.setText(R.id.tv_time,""+item.getCreate_time());
        baseViewHolder.setText(R.id.tv_views,""+item.getPost_hits());
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                String url2="";
                // The size checks guard each index. With two images, url2 gets the second one and
                // url3 stays empty.
                if (item.getMore()!=null&&item.getMore().size()>=2){
                    url2=  item.getMore().get(1);
                }
                ImageLoader.loadResize(baseViewHolder.getView(R.id.simpleDraweeView1), url2, 300, 300);
                String url3="";
                if (item.getMore()!=null&&item.getMore().size()>=3){
                   url3=  item.getMore().get(2);
                }
                ImageLoader.loadResize(baseViewHolder.getView(R.id.simpleDraweeView2), url3, 300, 300);
                break;
        }
        // The listener is set on every bind, replacing the one left by the item this recycled row
        // showed before.
        baseViewHolder.getView(R.id.constraintLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //详情
                ZiXunWebviewActivity.start(mContext,""+item.getId());
            }
        });
    }


}
