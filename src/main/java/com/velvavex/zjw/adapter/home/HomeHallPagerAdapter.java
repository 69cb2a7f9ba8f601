package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through hall entries, one page per HallBean, with the name in tv_title and the icon
 * decoded at screen size. instantiateItem adds the inflated view to the container and returns that
 * view as the page key, so isViewFromObject compares by identity and destroyItem removes the same
 * view. setData replaces the contents of the adapter's own list and notifies the pager.
 */
public class HomeHallPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<HomeIndexEntity.HallBean> hallBeans;
    private LayoutInflater inflater;

    public HomeHallPagerAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.hallBeans = new ArrayList<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The list is created in the constructor, so the count is simply its size; an empty list
        // gives 0 pages.
        return hallBeans == null ? 0 : hallBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With the count equal to the list size, the pager's positions are already in range, e.g.
        // size 3 and position 2 stays 2. An empty list yields no pages, so this division by zero
        // is never reached.
        position = position % hallBeans.size();
        View view = inflater.inflate(R.layout.item_home_autoviewpageradapter, container, false);
        SimpleDraweeView imageView = view.findViewById(R.id.simpleDraweeView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(hallBeans.get(position).getName() + "");
        // The icon is requested at the full screen width and height.
        ImageLoader.loadResize(imageView, hallBeans.get(position).getIcon() + "", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    /**
     * Clears and refills the adapter's own list, so changes to the caller's list afterwards do not
     * show; data must be non-null, as addAll throws on null.
     */
    public void setData(List<HomeIndexEntity.HallBean> data) {
        this.hallBeans.clear();
        this.hallBeans.addAll(data);
        notifyDataSetChanged();
    }
}
