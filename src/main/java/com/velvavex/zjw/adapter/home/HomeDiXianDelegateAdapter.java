/*
 * Adds one fixed row to the home list, inflated from item_homedixian, whose content comes entirely
 * from the layout. View type 9 keeps its holder apart from the other home blocks.
 */
package com.velvavex.zjw.adapter.home;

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

public class HomeDiXianDelegateAdapter extends DelegateAdapter.Adapter<HomeDiXianDelegateAdapter.HomeDiXianDelegateAdapterViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeDiXianDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new HomeDiXianDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homedixian, parent, false));
    }

    @Override
    public int getItemCount() {
        // Exactly one row, with no data behind it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 9;
    }

    /**
     * Nothing to bind: the row shows its layout as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull HomeDiXianDelegateAdapterViewHolder holder, int position) {
    }

    class HomeDiXianDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dixian;

        public HomeDiXianDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_dixian = itemView.findViewById(R.id.tv_dixian);
        }
    }
}
