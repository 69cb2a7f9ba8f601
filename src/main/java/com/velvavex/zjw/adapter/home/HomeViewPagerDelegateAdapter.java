/*
 * Shows a single list row holding an AutoPlayViewPager slider built from the sliders passed to
 * addData. addData appends to the list and drops the cached HomeAutoViewPagerAdapter. The next
 * bind then builds a new pager adapter over the whole list and attaches it to the holder's pager.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.widget.AutoPlayViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerDelegateAdapter extends DelegateAdapter.Adapter<HomeViewPagerDelegateAdapter.HomeViewPagerDelegateAdapterViewHolder> {
    private Context mContext;
    HomeAutoViewPagerAdapter pagerAdapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Grows across addData calls and is never cleared, so two calls with 3 sliders each give 6
     * pages.
     */
    private List<HomeIndexEntity.Slider> sliders;

    public HomeViewPagerDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool) {
        this.mContext = context;
        this.recycledViewPool = recycledViewPool;
        sliders = new ArrayList<>();
    }

    /**
     * A null list is ignored. Clearing pagerAdapter is what makes the next bind rebuild the pager,
     * since no change notice is sent here.
     */
    public void addData(List<HomeIndexEntity.Slider> sliders) {
        if (sliders != null && this.sliders != null) {
            this.sliders.addAll(sliders);
            pagerAdapter = null;
        }


    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeViewPagerDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeViewPagerDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homeviewpagerdelegateadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewPagerDelegateAdapterViewHolder holder, int position) {

        // The pager is built once per data set and holder; later binds of that holder reuse it.
        if (pagerAdapter == null || holder.viewpager.getAdapter() != pagerAdapter) {
            // The pager takes its row's adapter position as its view id.
            holder.viewpager.setId(holder.getAdapterPosition());
            holder.viewpager.setVisibility(View.VISIBLE);

            pagerAdapter = new HomeAutoViewPagerAdapter(mContext);
            // The pager adapter is given the shared list itself, built up by every addData call so
            // far.
            pagerAdapter.setData(sliders);
            holder.viewpager.setAdapter(pagerAdapter);
        }
    }


    @Override
    public int getItemCount() {
        // This section always contributes exactly one row.
        return 1;
    }


    class HomeViewPagerDelegateAdapterViewHolder extends RecyclerView.ViewHolder {

        AutoPlayViewPager viewpager;
        TextView tv_location;

        public HomeViewPagerDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            viewpager = (AutoPlayViewPager) itemView.findViewById(R.id.viewpager);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // View type 0 keeps the slider row apart from the weather (1) and tabs (8) sections in the
        // shared list.
        return 0;
    }


}
