/*
 * Shows a single weather card row once a weather entry has been added. addData appends each
 * non-null Weather and notifies the list, so the row count changes from 0 to 1 on the first add.
 * onBindViewHolder fills the temperature, the two description texts and the icon from the entry at
 * the bound position.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeWeatherDelegateAdapter extends DelegateAdapter.Adapter<HomeWeatherDelegateAdapter.HomeWeatherDelegateAdapterViewHolder> {
    private Context mContext;
    /**
     * Keeps every weather ever added, even though only the first one is displayed.
     */
    private List<HomeIndexEntity.Weather> weathers;

    public HomeWeatherDelegateAdapter(Context context) {
        this.mContext = context;
        weathers = new ArrayList<>();
    }

    /**
     * A null weather is ignored and causes no refresh. A non-null one always triggers a full
     * refresh, even though only the first add changes the row count.
     */
    public void addData(HomeIndexEntity.Weather weather) {
        if (weather != null && this.weathers != null) {
            weathers.add(weather);
            notifyDataSetChanged();
        }

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public HomeWeatherDelegateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeWeatherDelegateAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homeweatherdelegateadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeWeatherDelegateAdapterViewHolder holder, int position) {
        // Only position 0 is ever bound, so the first weather added is the one shown and later
        // ones are never displayed.
        HomeIndexEntity.Weather weather = weathers.get(position);
        holder.rel_weather.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the fields into text whatever their type.
        holder.tv_wendu.setText("" + weather.getTemperature());
        holder.tv_weatherInfo.setText("" + weather.getWeather_info());
        holder.tv_weather.setText("" + weather.getWeather());
        // The weather icon is requested at 100 by 100.
        ImageLoader.loadResize(holder.simpleDraweeView_weather, "" + weather.getWeather_pic(), 100, 100);
    }


    @Override
    public int getItemCount() {
        // One row once a weather is added, none before.
        return weathers.isEmpty() ? 0 : 1;
    }


    class HomeWeatherDelegateAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_weather;
        TextView tv_wendu;
        TextView tv_weatherInfo;
        TextView tv_weather;
        SimpleDraweeView simpleDraweeView_weather;

        public HomeWeatherDelegateAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            rel_weather=(RelativeLayout) itemView.findViewById(R.id.rel_weather);
            tv_wendu=(TextView) itemView.findViewById(R.id.tv_wendu);
            tv_weatherInfo=(TextView) itemView.findViewById(R.id.tv_weatherInfo);
            tv_weather = (TextView) itemView.findViewById(R.id.tv_weather);
            simpleDraweeView_weather=(SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_weather);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // View type 1 keeps the weather row apart from the slider (0) and tabs (8) sections in the
        // shared list.
        return 1;
    }


}
