/*
 * Renders one home-page block inside a vlayout DelegateAdapter. The block has a report image,
 * whose icon and link come from BaseSettingUtils, and up to four bar shortcuts, each with a name,
 * an icon and a url. Every link opens in WebviewActivity. Bars build up through addData, and the
 * single row is rebound to show the first four of them.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.BaseSettingUtils;
import com.velvavex.zjw.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBarDelegateAdapter extends DelegateAdapter.Adapter<HomeBarDelegateAdapter.HomeBarDelegateAdapterViewHolder> {

    private Context mContext;
    /**
     * Only appended to, by addData; binding reads at most its first four entries.
     */
    private List<HomeIndexEntity.Bar> bars;

    public HomeBarDelegateAdapter(Context mContext) {
        this.mContext = mContext;
        this.bars = new ArrayList<>();
    }

    /**
     * Null input is ignored. Nothing is notified here, so new bars appear only when the row is
     * next bound.
     */
    public void addData(List<HomeIndexEntity.Bar> bars) {
        if (bars != null) {
            if (this.bars != null) {
                this.bars.addAll(bars);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeBarDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeBarDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homebaradapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBarDelegateAdapterViewHolder holder, int position) {
        // The report icon loads at 400 by 400. Its click reads the url from settings at tap time,
        // so a url changed after binding is still used.
        ImageLoader.loadResize(holder.simpleDraweeView_huanghai, BaseSettingUtils.getInstance().getReport_icon(), 400, 400);
        holder.simpleDraweeView_huanghai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, BaseSettingUtils.getInstance().getReport_url());
            }
        });
        // All four slots are hidden first, so a recycled holder that showed more bars before does
        // not keep stale slots. INVISIBLE rather than GONE keeps each slot's space, so the visible
        // slots stay in fixed places.
        holder.ll_bar_1.setVisibility(View.INVISIBLE);
        holder.ll_bar_2.setVisibility(View.INVISIBLE);
        holder.ll_bar_3.setVisibility(View.INVISIBLE);
        holder.ll_bar_4.setVisibility(View.INVISIBLE);
        // Slots are filled in order up to the bar count; for example, 3 bars fill slots 1 to 3 and
        // leave slot 4 hidden. Any count above 4 goes to default, which shows only bars 0 to 3,
        // the same as case 4.
        switch (bars.size()) {
            case 0:
                break;
            case 1:
                holder.ll_bar_1.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_1, holder.tv_bar_1, holder.simpleDraweeView_bar_1, bars.get(0));
                break;
            case 2:
                holder.ll_bar_1.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_1, holder.tv_bar_1, holder.simpleDraweeView_bar_1, bars.get(0));
                holder.ll_bar_2.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_2, holder.tv_bar_2, holder.simpleDraweeView_bar_2, bars.get(1));
                break;
            case 3:
                holder.ll_bar_1.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_1, holder.tv_bar_1, holder.simpleDraweeView_bar_1, bars.get(0));
                holder.ll_bar_2.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_2, holder.tv_bar_2, holder.simpleDraweeView_bar_2, bars.get(1));
                holder.ll_bar_3.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_3, holder.tv_bar_3, holder.simpleDraweeView_bar_3, bars.get(2));
                break;
            case 4:
                holder.ll_bar_1.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_1, holder.tv_bar_1, holder.simpleDraweeView_bar_1, bars.get(0));
                holder.ll_bar_2.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_2, holder.tv_bar_2, holder.simpleDraweeView_bar_2, bars.get(1));
                holder.ll_bar_3.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_3, holder.tv_bar_3, holder.simpleDraweeView_bar_3, bars.get(2));
                holder.ll_bar_4.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_4, holder.tv_bar_4, holder.simpleDraweeView_bar_4, bars.get(3));
                break;
            default:
                holder.ll_bar_1.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_1, holder.tv_bar_1, holder.simpleDraweeView_bar_1, bars.get(0));
                holder.ll_bar_2.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_2, holder.tv_bar_2, holder.simpleDraweeView_bar_2, bars.get(1));
                holder.ll_bar_3.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_3, holder.tv_bar_3, holder.simpleDraweeView_bar_3, bars.get(2));
                holder.ll_bar_4.setVisibility(View.VISIBLE);
                setTextAndImageLoader(holder.ll_bar_4, holder.tv_bar_4, holder.simpleDraweeView_bar_4, bars.get(3));
                break;
        }
    }

    /**
     * Fills one slot. The icon is loaded at 200 by 200, and the "" prefixes make a null name or
     * url become the string "null" instead of null.
     */
    private void setTextAndImageLoader(LinearLayout linearLayout, TextView textView, SimpleDraweeView simpleDraweeView, final HomeIndexEntity.Bar bar) {
        textView.setText("" + bar.getName());
        ImageLoader.loadResize(simpleDraweeView, bar.getIcon(), 200, 200);
        // The listener closes over this bar, so a rebind replaces it and the slot opens the url of
        // the bar it now shows.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebviewActivity.start(mContext, "" + bar.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row holds the whole block, however many bars there are.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 6, while the other home adapters here return 5, 9 and 2, so RecyclerView never
        // hands a holder of this block to a different block.
        return 6;
    }

    /**
     * The views are looked up once, when the holder is created; every id must exist in
     * item_homebaradapter, or the field is null and binding fails.
     */
    class HomeBarDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView_huanghai;
        LinearLayout ll_bar_1;
        SimpleDraweeView simpleDraweeView_bar_1;
        TextView tv_bar_1;
        LinearLayout ll_bar_2;
        SimpleDraweeView simpleDraweeView_bar_2;
        TextView tv_bar_2;
        LinearLayout ll_bar_3;
        SimpleDraweeView simpleDraweeView_bar_3;
        TextView tv_bar_3;
        LinearLayout ll_bar_4;
        SimpleDraweeView simpleDraweeView_bar_4;
        TextView tv_bar_4;

        public HomeBarDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView_huanghai = itemView.findViewById(R.id.simpleDraweeView_huanghai);
            ll_bar_1 = itemView.findViewById(R.id.ll_bar_1);
            simpleDraweeView_bar_1 = itemView.findViewById(R.id.simpleDraweeView_bar_1);
            tv_bar_1 = itemView.findViewById(R.id.tv_bar_1);
            ll_bar_2 = itemView.findViewById(R.id.ll_bar_2);
            simpleDraweeView_bar_2 = itemView.findViewById(R.id.simpleDraweeView_bar_2);
            tv_bar_2 = itemView.findViewById(R.id.tv_bar_2);
            ll_bar_3 = itemView.findViewById(R.id.ll_bar_3);
            simpleDraweeView_bar_3 = itemView.findViewById(R.id.simpleDraweeView_bar_3);
            tv_bar_3 = itemView.findViewById(R.id.tv_bar_3);
            ll_bar_4 = itemView.findViewById(R.id.ll_bar_4);
            simpleDraweeView_bar_4 = itemView.findViewById(R.id.simpleDraweeView_bar_4);
            tv_bar_4 = itemView.findViewById(R.id.tv_bar_4);
        }
    }
}
