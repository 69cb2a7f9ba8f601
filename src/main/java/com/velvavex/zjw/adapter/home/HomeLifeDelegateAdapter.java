/*
 * Shows the life entries as one vlayout row (count 1, view type 7): a header with life_name and a
 * nested RecyclerView grid of life_row columns backed by HomeFragment_LifeAdapter. addData appends
 * items and nulls both the inner adapter and the grid manager, so the next bind rebuilds the grid
 * from lifeList. addData does not notify, so new items show only when the row is next bound. The
 * inner adapter is constructed with lifeList itself.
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

public class HomeLifeDelegateAdapter extends DelegateAdapter.Adapter<HomeLifeDelegateAdapter.HomeLifeDelegateAdapterViewHolder> {
    private Context mContext;
    private List<HomeIndexEntity.Life> lifeList;
    /**
     * Column count used both for the grid manager and for the spacing decoration;
     * GridLayoutManager requires it to be at least 1.
     */
    private int life_row;
    private String life_name;
    /**
     * Inner adapter and manager of the current grid; null marks them stale so the next bind
     * rebuilds them.
     */
    HomeFragment_LifeAdapter homeFragment_lifeAdapter;
    GridLayoutManager gridLayoutManager;

    public void addData(List<HomeIndexEntity.Life> list) {
        // Null input is ignored; lifeList exists from the constructor on.
        if (list != null && lifeList != null) {
            lifeList.addAll(list);
            homeFragment_lifeAdapter = null;
            gridLayoutManager = null;
        }
    }

    public HomeLifeDelegateAdapter(Context mContext, int life_row, String life_name) {
        this.mContext = mContext;
        this.life_row = life_row;
        this.life_name = life_name;
        this.lifeList = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeLifeDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HomeLifeDelegateAdapterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homelifeadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLifeDelegateAdapterViewHolder holder, int position) {
        // The grid is set up once per data change and holder, so a plain rebind keeps the
        // existing inner adapter; each setup makes its own layout manager, as one cannot be
        // attached to two RecyclerViews.
        if (homeFragment_lifeAdapter == null || holder.recyclerView_life.getAdapter() != homeFragment_lifeAdapter) {
            homeFragment_lifeAdapter = new HomeFragment_LifeAdapter(R.layout.item_homefragment_lifeadapter, lifeList);
            holder.ll_life.setVisibility(View.VISIBLE);
            holder.tv_life.setText(life_name + "");
            // life_row sets items per grid row, e.g. 4 puts items 0 to 3 on the first row and 4 to
            // 7 on the next.
            gridLayoutManager = new GridLayoutManager(mContext, life_row);
            holder.recyclerView_life.setLayoutManager(gridLayoutManager);
            // The decoration is added only when the list has none, so repeated rebuilds on the
            // same holder do not stack spacing; 15 dp is converted to pixels first.
            if (holder.recyclerView_life.getItemDecorationCount() <= 0) {
                holder.recyclerView_life.addItemDecoration(new GridSpacingItemDecoration(life_row, ConvertUtils.dp2px(15), false));
            }
            holder.recyclerView_life.setAdapter(homeFragment_lifeAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type for this adapter's single row.
        return 7;
    }

    class HomeLifeDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView_life;
        TextView tv_life;
        LinearLayout ll_life;

        public HomeLifeDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_life = itemView.findViewById(R.id.ll_life);
            tv_life = itemView.findViewById(R.id.tv_life);
            recyclerView_life = itemView.findViewById(R.id.recyclerView_life);
        }
    }
}
