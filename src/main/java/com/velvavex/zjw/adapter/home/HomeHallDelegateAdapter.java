/*
 * Shows the hall entries as one vlayout row (count 1, view type 4) containing a ViewPager backed
 * by HomeHallPagerAdapter. addData appends a bean and clears pagerAdapter, and the next bind then
 * builds a new pager adapter from the full list. addData does not notify, so new entries appear
 * only when the row is next bound.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeHallDelegateAdapter extends DelegateAdapter.Adapter<HomeHallDelegateAdapter.HomeHallDelegateAdapterViewHolder> {
    private Context mContext;
    private List<HomeIndexEntity.HallBean> hallBeans;
    /**
     * Pager adapter last attached; null marks it stale so the next bind rebuilds it.
     */
    HomeHallPagerAdapter pagerAdapter;

    public void addData(HomeIndexEntity.HallBean bean) {
        // Null beans are ignored; hallBeans is set in the constructor, so the list check does not
        // fail in the shown code.
        if (bean != null && hallBeans != null) {
            hallBeans.add(bean);
            pagerAdapter = null;
        }
    }

    public HomeHallDelegateAdapter(Context mContext) {
        this.mContext = mContext;
        this.hallBeans = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeHallDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HomeHallDelegateAdapterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homehalldelegateadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHallDelegateAdapterViewHolder holder, int position) {
        // The pager is attached once per data change and holder. Later binds of a holder that
        // already shows it leave the existing adapter in place.
        if (pagerAdapter == null || holder.viewpager.getAdapter() != pagerAdapter) {
            holder.viewpager.setVisibility(View.VISIBLE);
            pagerAdapter = new HomeHallPagerAdapter(mContext);
            // setData copies the beans into the pager adapter's own list, so later addData calls
            // reach the screen only through a rebuilt adapter.
            pagerAdapter.setData(hallBeans);
            holder.viewpager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }


    class HomeHallDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewpager;

        public HomeHallDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            viewpager = itemView.findViewById(R.id.viewpager);
        }
    }
}
