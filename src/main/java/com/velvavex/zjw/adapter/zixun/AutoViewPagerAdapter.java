/*
 * Shows a carousel of entries in a ViewPager, one page per entry. Each page is inflated from a
 * layout, shows the entry's cover image sized to the screen, and opens the entry's URL in a web
 * view when tapped. setData refills one shared list and notifies the pager.
 */
package com.velvavex.zjw.adapter.zixun;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.entity.zixun.ZiXunEntity;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoViewPagerAdapter extends PagerAdapter {


    /**
     * Never null: created in the constructor, then only cleared and refilled by setData.
     */
    private List<ZiXunEntity.CarouselBean> mAdInfos;
    private Context mContext;
    private LayoutInflater inflater;

    public AutoViewPagerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mAdInfos = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mAdInfos == null ? 0 : mAdInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Kept final so the click listener below can read the entry at this page's index.
        final int finalPosition = position % mAdInfos.size();
        View view = inflater.inflate(R.layout.item_autoviewpageradapter, container, false);
        ImageLoader.loadResize(view.findViewById(R.id.simpleDraweeView), "" + mAdInfos.get(finalPosition).getCover(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read at tap time, so after setData refills it, the listener opens
                // whatever entry now sits at this index.
                WebviewActivity.start(mContext, "" + mAdInfos.get(finalPosition).getUrl());
            }
        });
        // destroyItem removes the same view, which keeps the container's children in step with
        // live pages.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<ZiXunEntity.CarouselBean> carousels) {
        mAdInfos.clear();
        mAdInfos.addAll(carousels);
        notifyDataSetChanged();
    }
}
