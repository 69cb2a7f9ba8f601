/*
 * Shows hot news titles as one vlayout row (count 1, view type 3) holding an AutoTextView. addData
 * appends items and notifies, and each bind rebuilds one inflated title view per item and passes
 * the list to autoTextView.setViews. A tap on a title opens WebviewActivity with a news page whose
 * address ends in the item id, unless isFastDoubleClick reports another tap within 1000 ms.
 * lastClickTime is shared by every title in the adapter, so the limit applies across titles rather
 * than to each one.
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
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeHotsDelegateAdapter extends DelegateAdapter.Adapter<HomeHotsDelegateAdapter.HomeHotsDelegateAdapterViewHolder> {
    private Context mContext;
    private List<HomeIndexEntity.HotsBean> hotsBeans;
    /**
     * Reused for every bind: it is cleared and refilled, and the same list object is handed to
     * setViews each time.
     */
    private List<View> views = new ArrayList<>();

    public void addData(List<HomeIndexEntity.HotsBean> list) {
        // Null input is ignored; unlike the other adapters, this one notifies at once, so the row
        // rebinds with the added items.
        if (list != null && hotsBeans != null) {
            hotsBeans.addAll(list);
            notifyDataSetChanged();
        }
    }

    public HomeHotsDelegateAdapter(Context mContext) {
        this.mContext = mContext;
        this.hotsBeans = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeHotsDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HomeHotsDelegateAdapterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homehotsdelegateadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHotsDelegateAdapterViewHolder holder, int position) {
        holder.autoTextView.setVisibility(View.VISIBLE);

        // With no items the bind returns before clearing views, leaving the AutoTextView with
        // whatever it held before.
        if (hotsBeans == null || hotsBeans.isEmpty()) {
            return;
        } else {
            views.clear();
        }
        for (int i = 0; i < hotsBeans.size(); i++) {
            HomeIndexEntity.HotsBean hotNewsBean = hotsBeans.get(i);
            // Each bind inflates fresh title views, so the count of views always equals the count
            // of items.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_hotnews, null);
            TextView tv_title = linearLayout.findViewById(R.id.tv_title);
            tv_title.setText(hotNewsBean.getPost_title() + "");
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFastDoubleClick()) {
                        // The address is a fixed news path with the item id appended.
                        WebviewActivity.start(mContext, "http://news.example/wap/portal/info/post_id/" + hotNewsBean.getId());
                    }
                }
            });
            views.add(linearLayout);
        }
        holder.autoTextView.setViews(views);
    }

    /**
     * Starts at 0, so the first tap is always far more than 1000 ms after it and passes.
     */
    long lastClickTime = 0;

    /**
     * Trace: the last tap at 5000 ms and this tap at 5800 ms give a difference of 800, which is at
     * most 1000, so it returns true and the tap is ignored. lastClickTime is updated even for
     * ignored taps, so taps every 800 ms keep being ignored.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        lastClickTime = time;
        if (timeDiff <= 1000) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    class HomeHotsDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        AutoTextView autoTextView;

        public HomeHotsDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            autoTextView = itemView.findViewById(R.id.autoTextView);

        }
    }
}
