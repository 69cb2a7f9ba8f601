/*
 * Builds two fixed rows of a vlayout home list from one HomeIndexEntity: row 0 is a slider (an
 * auto-playing pager over the entity's slider list, plus the weather area as a location label) and
 * row 1 is a weather panel with text fields and an icon. The entity is kept in homeIndexEntity and
 * read on every bind, so setHomeIndexEntity swaps it and notifies the list to rebind both rows.
 * Positions double as view types: getItemViewType returns the position, and onBindViewHolder
 * switches on the position using the same constants, so each holder cast matches the holder built
 * for that type. Missing data hides a row's container instead of leaving it empty.
 */
package com.velvavex.zjw.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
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
import com.velvavex.zjw.fragment.home.HomePagerFragment;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.widget.AutoPlayViewPager;

import java.util.List;

public class HomeFragment2Adapter extends DelegateAdapter.Adapter {
    private HomeIndexEntity homeIndexEntity;
    /**
     * These constants serve both as row positions and as view types; with getItemCount fixed at 2,
     * only Slider and Weather are bound.
     */
    private final static int Slider = 0;//轮播图
    private final static int Weather = 1;//天气
    private final static int Entrance = 2;//快捷菜单
    private final static int Hots = 3;//热门新闻
    private List<HomePagerFragment> fragments;
    private List<String> titles;
    private FragmentManager fragmentManager;
    private Context mContext;
    private int height;

    private PagerChangeListener pagerChangeListener;

    public void setPagerChangeListener(PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }
    /**
     * Leaves homeIndexEntity null, so both rows bind hidden until setHomeIndexEntity supplies
     * data.
     */
    public HomeFragment2Adapter(Context mContext, FragmentManager fragmentManager, int height) {
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
        this.height = height;
    }

    public HomeFragment2Adapter(Context mContext, FragmentManager fragmentManager, int height, HomeIndexEntity homeIndexEntity) {
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
        this.height = height;
        this.homeIndexEntity = homeIndexEntity;
        notifyDataSetChanged();
    }
    public List<String> getTitles() {
        return titles;
    }

    public List<HomePagerFragment> getFragments() {
        return fragments;
    }

    public HomeIndexEntity getHomeIndexEntity() {
        return homeIndexEntity;
    }

    /**
     * Replacing the entity and calling notifyDataSetChanged rebinds both rows; each slider rebind
     * builds a new pager adapter from the new slider list.
     */
    public void setHomeIndexEntity(HomeIndexEntity homeIndexEntity) {
        this.homeIndexEntity = homeIndexEntity;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only types 0 and 1 get a holder; any other type returns null, and since types equal
        // positions and the count is 2, only those two are requested.
        switch (viewType) {
            case Slider://轮播图
                // The parent gives the item its layout params; the list attaches it itself.
                return new SliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_home_slider, viewGroup, false));
            case Weather://天气
                return new WeatherViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_fragment_home_weather, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on position rather than on the holder's view type; the casts below hold only
        // while position and view type stay equal.
        switch (position) {
            case Slider:
                SliderViewHolder sliderViewHolder = (SliderViewHolder) viewHolder;
                // The whole slider container is hidden when there is no entity, no slider list or
                // an empty list, so the location label is hidden with it.
                if (homeIndexEntity == null || homeIndexEntity.getSlider() == null || homeIndexEntity.getSlider().isEmpty()) {
                    sliderViewHolder.constraintLayout_slider.setVisibility(View.GONE);
                } else {
                    sliderViewHolder.constraintLayout_slider.setVisibility(View.VISIBLE);
                    sliderViewHolder.autoPlayViewPager.setVisibility(View.VISIBLE);
                    // A new pager adapter is made on every bind and replaces whatever this
                    // holder's pager showed before.
                    HomeAutoViewPagerAdapter homeAutoViewPagerAdapter = new HomeAutoViewPagerAdapter(mContext);
                    homeAutoViewPagerAdapter.setData(homeIndexEntity.getSlider());
                    sliderViewHolder.autoPlayViewPager.setAdapter(homeAutoViewPagerAdapter);
                    // The location label depends on weather data, yet is only reached when slider
                    // data is present.
                    if (homeIndexEntity != null && homeIndexEntity.getWeather() != null) {
                        sliderViewHolder.tv_location.setVisibility(View.VISIBLE);
                        // String concatenation turns a null area into the text "null" rather than
                        // throwing.
                        sliderViewHolder.tv_location.setText(homeIndexEntity.getWeather().getArea() + "");
                    } else {
                        sliderViewHolder.tv_location.setVisibility(View.GONE);
                    }
                }
                break;
            case Weather:
                WeatherViewHolder weatherViewHolder = (WeatherViewHolder) viewHolder;
                // The weather panel is hidden when either the entity or its weather object is
                // null.
                if (homeIndexEntity == null || homeIndexEntity.getWeather() == null) {
                    weatherViewHolder.rel_weather.setVisibility(View.GONE);
                } else {
                    HomeIndexEntity.Weather weather = homeIndexEntity.getWeather();
                    weatherViewHolder.rel_weather.setVisibility(View.VISIBLE);
                    weatherViewHolder.tv_wendu.setText(weather.getTemperature() + "");
                    weatherViewHolder.tv_weatherInfo.setText(weather.getWeather_info() + "");
                    weatherViewHolder.tv_weather.setText(weather.getWeather() + "");
                    // The icon is requested at 100 by 100; a null picture value becomes the string
                    // "null" through the concatenation.
                    ImageLoader.loadResize(weatherViewHolder.simpleDraweeView_weather, "" + weather.getWeather_pic(), 100, 100);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the data; with no data both still exist but are bound hidden.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions 0 to 3 to the constant of the same value; every other position falls
        // through to 0.
        switch (position) {
            case Slider:
                return Slider;
            case Weather:
                return Weather;
            case Entrance:
                return Entrance;
            case Hots:
                return Hots;
        }

        return 0;
    }

    /**
     * Looks up the slider views once, so each bind only sets visibility, adapter and text.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        AutoPlayViewPager autoPlayViewPager;
        TextView tv_location;
        ConstraintLayout constraintLayout_slider;

        public SliderViewHolder(View view) {
            super(view);
            constraintLayout_slider = view.findViewById(R.id.constraintLayout_slider);
            autoPlayViewPager = view.findViewById(R.id.viewpager);
            tv_location = view.findViewById(R.id.tv_location);
        }
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_weather;
        TextView tv_wendu;
        SimpleDraweeView simpleDraweeView_weather;
        TextView tv_weatherInfo;
        TextView tv_weather;

        public WeatherViewHolder(View view) {
            super(view);
            rel_weather = view.findViewById(R.id.rel_weather);
            simpleDraweeView_weather = view.findViewById(R.id.simpleDraweeView_weather);
            tv_wendu = view.findViewById(R.id.tv_wendu);
            tv_weatherInfo = view.findViewById(R.id.tv_weatherInfo);
            tv_weather = view.findViewById(R.id.tv_weather);
        }
    }

    /**
     * Callback that receives a pager position; it is stored through setPagerChangeListener.
     */
    public interface PagerChangeListener {
        void pagerChange(int position);
    }
}
