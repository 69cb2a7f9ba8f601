/*
 * Shows the home page's community block as one row that holds a titled grid of community entries;
 * the column count and the title are fixed when the adapter is built. addData appends entries and
 * clears the cached layout manager and inner adapter, and this makes the next bind rebuild the
 * grid from the full list. The cached inner adapter is state shared across binds: comparing it
 * with the holder's current adapter decides whether a bind rebuilds.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeCommunityDelegateAdapter extends DelegateAdapter.Adapter<HomeCommunityDelegateAdapter.HomeCommunityDelegateAdapterViewHolder> {

    private Context mContext;
    private List<HomeIndexEntity.Community> communities;
    /**
     * Column count of the grid, which is also passed as the span count of the spacing decoration.
     */
    private int community_row;
    private String community_name;

    GridLayoutManager gridLayoutManager;
    HomeFragment_CommunityAdapter homeFragment_communityAdapter;

    public HomeCommunityDelegateAdapter(Context mContext, int community_row, String community_name) {
        this.mContext = mContext;
        this.community_row = community_row;
        this.community_name = community_name;
        this.communities = new ArrayList<>();
    }

    /**
     * Null input is ignored. Clearing the cached inner adapter is what forces the rebuild, but
     * nothing is notified here, so the row changes only on its next bind.
     */
    public void addData(List<HomeIndexEntity.Community> communities) {
        if (communities != null) {
            if (this.communities != null) {
                this.communities.addAll(communities);
                gridLayoutManager = null;
                homeFragment_communityAdapter = null;
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeCommunityDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeCommunityDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecommunityadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCommunityDelegateAdapterViewHolder holder, int position) {
        // The grid is built once per data load and holder; later binds of a holder that already
        // shows it keep the existing inner adapter.
        if (homeFragment_communityAdapter == null || holder.recyclerView_community.getAdapter() != homeFragment_communityAdapter) {
            // The section and its title are set only during a rebuild; a bind that skips the
            // rebuild leaves them as they were.
            holder.ll_community.setVisibility(View.VISIBLE);
            holder.tv_community.setText("" + community_name);

            // A new manager on every rebuild, because the holder may differ from the one the
            // previous manager was attached to.
            gridLayoutManager = new GridLayoutManager(mContext, community_row);
            holder.recyclerView_community.setLayoutManager(gridLayoutManager);
            // The decoration is added only once per RecyclerView, so repeated rebuilds do not add
            // spacing on top of spacing.
            if (holder.recyclerView_community.getItemDecorationCount() <= 0) {
                holder.recyclerView_community.addItemDecoration(new GridSpacingItemDecoration(community_row, ConvertUtils.dp2px(15), false));
            }
            homeFragment_communityAdapter = new HomeFragment_CommunityAdapter(R.layout.item_homefragment_communityadapter, communities);
            holder.recyclerView_community.setAdapter(homeFragment_communityAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row carries the whole community grid, whatever the number of entries.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 5, which keeps this block's holders apart from the other home blocks.
        return 5;
    }

    class HomeCommunityDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_community;
        TextView tv_community;
        RecyclerView recyclerView_community;

        public HomeCommunityDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_community=itemView.findViewById(R.id.ll_community);
            tv_community = itemView.findViewById(R.id.tv_community);
            recyclerView_community = itemView.findViewById(R.id.recyclerView_community);
        }
    }
}
