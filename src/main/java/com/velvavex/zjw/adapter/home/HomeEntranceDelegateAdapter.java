/*
 * Shows the home page's entrance shortcuts as one row that holds a grid whose column count is
 * fixed at construction. addData appends entries and clears the cached manager and inner adapter.
 * A bind rebuilds the grid when that cache is empty or the holder shows a different adapter, and
 * otherwise leaves it as it is.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeEntranceDelegateAdapter extends DelegateAdapter.Adapter<HomeEntranceDelegateAdapter.HomeEntranceDelegateAdapterViewHolder> {

    private Context mContext;
    private List<HomeIndexEntity.Entrance> entrances;
    /**
     * Column count of the grid, which is also passed as the span count of the spacing decoration.
     */
    private int entrance_row;

    private GridLayoutManager gridLayoutManager;

    /**
     * Cached inner adapter; its identity tells a bind whether the holder already shows the current
     * grid.
     */
    HomeFragment_EntranceAdapter homeFragment_entranceAdapter;

    public HomeEntranceDelegateAdapter(Context mContext, int entrance_row) {
        this.mContext = mContext;
        this.entrance_row = entrance_row;
        this.entrances = new ArrayList<>();
    }

    /**
     * Null input is ignored. Clearing the cache is what makes the next bind rebuild, and nothing
     * is notified here, so the grid updates only when the row is rebound.
     */
    public void addData(List<HomeIndexEntity.Entrance> entrances) {
        if (entrances != null) {
            if (this.entrances != null) {
                this.entrances.addAll(entrances);
                gridLayoutManager = null;
                homeFragment_entranceAdapter = null;
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeEntranceDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeEntranceDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homeentrancedelegateadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeEntranceDelegateAdapterViewHolder holder, int position) {
        // The build runs after a data change, and for a holder that does not show the grid yet.
        // Each build makes its own layout manager, because a GridLayoutManager cannot be attached
        // to two RecyclerViews.
        if (homeFragment_entranceAdapter == null || holder.recyclerView_entrance.getAdapter() != homeFragment_entranceAdapter) {
            gridLayoutManager = new GridLayoutManager(mContext, entrance_row);
            holder.recyclerView_entrance.setLayoutManager(gridLayoutManager);
            // Added only once per RecyclerView, so the spacing is not doubled on a rebuild.
            if (holder.recyclerView_entrance.getItemDecorationCount() <= 0) {
                holder.recyclerView_entrance.addItemDecoration(new GridSpacingItemDecoration(entrance_row, ConvertUtils.dp2px(15), false));
            }
            // Built over the whole entrance list, so after an addData the rebuilt grid shows both
            // old and new entries.
            homeFragment_entranceAdapter = new HomeFragment_EntranceAdapter(R.layout.item_homefragment_entranceadapter, entrances);
            holder.recyclerView_entrance.setAdapter(homeFragment_entranceAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // A single row carries the whole entrance grid.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 2, which keeps this block's holders apart from the other home blocks.
        return 2;
    }

    class HomeEntranceDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView_entrance;

        public HomeEntranceDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView_entrance = itemView.findViewById(R.id.recyclerView_entrance);
        }
    }
}
