/*
 * Builds the home screen from a single index request. init prepares the refresh spinner, the
 * scroll listener and the empty news list. It then registers for base settings and fetches the
 * index. Each response is handed to one setter per section: the entrance, community and life
 * grids, the slider, the weather block, up to four category bars and the news list. Sections
 * without data are hidden or left as they were. Pull-to-refresh and reaching the bottom of the
 * outer scroll view both repeat the same request, and every finished or failed request stops the
 * spinner.
 */
package com.velvavex.zjw.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.adapter.home.HomeAutoViewPagerAdapter;
import com.velvavex.zjw.adapter.home.HomeFragment_CommunityAdapter;
import com.velvavex.zjw.adapter.home.HomeFragment_EntranceAdapter;
import com.velvavex.zjw.adapter.home.HomeFragment_LifeAdapter;
import com.velvavex.zjw.adapter.zixun.ZiXunDetailFragmentAdapter;
import com.velvavex.zjw.apiservice.HomeService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.BaseFragment;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.ZiXunListBean;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.utils.BaseSettingUtils;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.utils.ImageLoader;
import com.velvavex.zjw.widget.AutoPlayViewPager;
import com.velvavex.zjw.widget.GridSpacingItemDecoration;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.List;

import retrofit2.Response;

/**
 * Acts as its own click, refresh and load-more listener. The sign-in text view's click first goes
 * to onClick here, and getHomeSetting may replace that listener later.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_qiandao)
    TextView tv_qiandao;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;

    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerView_list;

    @BindView(R.id.viewpager)
    AutoPlayViewPager viewpager;
    /**
     * Created on the first slider load and reused, so later reloads only swap its data.
     */
    private HomeAutoViewPagerAdapter pagerAdapter;
    /**
     * News list adapter. initData creates it empty, and initListRecyclerView replaces its rows on
     * every successful index load.
     */
    private ZiXunDetailFragmentAdapter ziXunDetailFragmentAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initData must run before getHomeIndex, because the response handler writes into
        // ziXunDetailFragmentAdapter and swipeRefreshLayout, which initData configures.
        initData();
        initListener();

        // Only registers a listener, so the sign-in label may arrive before or after the index
        // response.
        getHomeSetting();
        getHomeIndex();
    }

    private void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // Shows the spinner straight away so the first load looks like a refresh;
        // dismissSwipeRefreshLayout clears it when the request ends.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The check fires only when scrollY exactly equals content height minus viewport height.
        // For example, with a 2400 px child in a 1600 px view it fires at scrollY 800 and again
        // each time that offset is reached.
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到底部时重新加载
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    getHomeIndex();
                }
            }
        });

        // Nested scrolling is turned off, so the list scrolls with the outer NestedScrollView and
        // never on its own; that is why reaching the bottom is detected on the scroll view.
        recyclerView_list.setNestedScrollingEnabled(false);
        // Passing null gives the adapter an empty list until the first response arrives.
        ziXunDetailFragmentAdapter = new ZiXunDetailFragmentAdapter(null);
        ziXunDetailFragmentAdapter.setOnLoadMoreListener(this, recyclerView_list);
        // Load more starts disabled while the empty list cannot fill a page. Its footer state is
        // set later by loadMoreComplete or loadMoreEnd in initListRecyclerView.
        ziXunDetailFragmentAdapter.disableLoadMoreIfNotFullPage();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView_list.setLayoutManager(manager);
        recyclerView_list.setAdapter(ziXunDetailFragmentAdapter);
    }

    private void initListener() {
        // Routes to onClick, which opens the fixed sign-in page until getHomeSetting installs its
        // own listener.
        tv_qiandao.setOnClickListener(this);

        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, "http://portal.example/wap/index/search");
            }
        });
    }

    /**
     * 获取首页设置信息
     */
    private void getHomeSetting() {
        // The listener unregisters itself on its first callback, so the label and click target are
        // set from one settings report only.
        BaseSettingUtils.getInstance().setBaseSettingListener(new BaseSettingUtils.BaseSettingListener() {
            @Override
            public void onBaseSettingSucceed(boolean succeed) {
                BaseSettingUtils.getInstance().setBaseSettingListener(null);

                if (succeed) {
                    // String concatenation turns whatever getAssign_name returns, null included,
                    // into a String for setText.
                    tv_qiandao.setText("" + BaseSettingUtils.getInstance().getAssign_name());
                    // Replaces the listener set in initListener, so after a successful report the
                    // button opens the configured assign URL instead of onClick's page.
                    tv_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebviewActivity.start(mContext, BaseSettingUtils.getInstance().getAssign_url() + "");
                        }
                    });
                }
            }
        });
    }

    /**
     * The null and isRefreshing checks make it fine to call from both onSuc and onFail, whether or
     * not the spinner is showing.
     */
    private void dismissSwipeRefreshLayout() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Counts successful index responses, starting from 0; only onSuc changes it.
     */
    private int page = 0;

    /**
     * 首页
     */
    private void getHomeIndex() {
        // Every call builds the same parameters from null, so a reload fetches the same index.
        // Retrofit runs the request asynchronously, and MyCallback reports back through onSuc or
        // onFail.
        RetrofitUtils.creatBaseApi(HomeService.class).getHomeIndex(ApiParams.getParamsInstance(null)).enqueue(new MyCallback<BaseEntity<HomeIndexEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<HomeIndexEntity>> response, boolean isSuccess) {
                // A response marked unsuccessful leaves every section as it was and only stops the
                // spinner.
                if (isSuccess) {
                    page += 1;

                    // A null data object also leaves the screen unchanged.
                    if (response.body().getData() != null) {
                        //导航
                        if (response.body().getData().getEntrance() != null && !response.body().getData().getEntrance().isEmpty()) {
                            // A missing or empty entrance list keeps the previous grid rather than
                            // hiding it, unlike the community and life sections below.
                            initEntranceRecyclerView(response.body().getData().getEntrance(), response.body().getData().getEntrance_row());
                        }
                        //社区
                        if (response.body().getData().getCommunity() != null && !response.body().getData().getCommunity().isEmpty()) {
                            initCommunityRecyclerView(response.body().getData().getCommunity(), response.body().getData().getCommunity_row(), response.body().getData().getCommunity_name());
                        } else {
                            ll_community.setVisibility(View.GONE);
                        }
                        //生活
                        if (response.body().getData().getLife() != null && !response.body().getData().getLife().isEmpty()) {
                            initLifeRecyclerView(response.body().getData().getLife(), response.body().getData().getLife_row(), response.body().getData().getLife_name());
                        } else {
                            ll_life.setVisibility(View.GONE);
                        }
                        //Viewpager
                        initViewPager(response.body().getData().getSlider());
                        //天气
                        initWeather(response.body().getData().getWeather());
                        //资讯
                        initBars(response.body().getData().getBar());
                        //新闻列表
                        if (response.body().getData().getList() != null && !response.body().getData().getList().isEmpty()) {
                            // A missing or empty list leaves the current news rows and the
                            // load-more state untouched.
                            initListRecyclerView(response.body().getData().getList());
                        }
                    }
                }

                // Runs after every section is bound, whether or not the response succeeded.
                dismissSwipeRefreshLayout();
            }

            @Override
            public void onFail(Throwable error) {
                dismissSwipeRefreshLayout();
            }
        });
    }

    /**
     * 轮播图
     *
     * @param sliderList
     */
    private void initViewPager(List<HomeIndexEntity.Slider> sliderList) {
        // A null or empty slider list hides the pager entirely, using GONE, so it takes no space.
        if (sliderList == null || sliderList.isEmpty()) {
            viewpager.setVisibility(View.GONE);
        } else {
            viewpager.setVisibility(View.VISIBLE);

            if (pagerAdapter == null) {
                pagerAdapter = new HomeAutoViewPagerAdapter(mContext);
            }
            pagerAdapter.setData(sliderList);
            // The adapter is set again on every load so the pager rebinds to the newly set data.
            viewpager.setAdapter(pagerAdapter);
        }
    }

    @BindView(R.id.ll_bar_1)
    LinearLayout ll_bar_1;
    @BindView(R.id.ll_bar_2)
    LinearLayout ll_bar_2;
    @BindView(R.id.ll_bar_3)
    LinearLayout ll_bar_3;
    @BindView(R.id.ll_bar_4)
    LinearLayout ll_bar_4;

    @BindView(R.id.tv_bar_1)
    TextView tv_bar_1;
    @BindView(R.id.simpleDraweeView_bar_1)
    SimpleDraweeView simpleDraweeView_bar_1;

    @BindView(R.id.tv_bar_2)
    TextView tv_bar_2;
    @BindView(R.id.simpleDraweeView_bar_2)
    SimpleDraweeView simpleDraweeView_bar_2;

    @BindView(R.id.tv_bar_3)
    TextView tv_bar_3;
    @BindView(R.id.simpleDraweeView_bar_3)
    SimpleDraweeView simpleDraweeView_bar_3;

    @BindView(R.id.tv_bar_4)
    TextView tv_bar_4;
    @BindView(R.id.simpleDraweeView_bar_4)
    SimpleDraweeView simpleDraweeView_bar_4;

    /**
     * 资讯分类标题，最多四个
     *
     * @param bars
     */
    private void initBars(List<HomeIndexEntity.Bar> bars) {
        // All four slots are hidden first, so a shorter list than last time leaves no stale bars.
        // INVISIBLE keeps their space in the row.
        ll_bar_1.setVisibility(View.INVISIBLE);
        ll_bar_2.setVisibility(View.INVISIBLE);
        ll_bar_3.setVisibility(View.INVISIBLE);
        ll_bar_4.setVisibility(View.INVISIBLE);

        if (bars == null || bars.isEmpty()) {
            ll_bar_1.setVisibility(View.INVISIBLE);
            ll_bar_2.setVisibility(View.INVISIBLE);
            ll_bar_3.setVisibility(View.INVISIBLE);
            ll_bar_4.setVisibility(View.INVISIBLE);
        } else {
            // A size of n shows the first n slots. The default case covers any size above four and
            // fills all four slots. For example, six bars put bars 0–3 in slots 1–4 and drop bars
            // 4 and 5. Size 0 never reaches the switch because of the isEmpty check.
            switch (bars.size()) {
                case 4:
                    ll_bar_1.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_1, tv_bar_1, simpleDraweeView_bar_1, bars.get(0));

                    ll_bar_2.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_2, tv_bar_2, simpleDraweeView_bar_2, bars.get(1));

                    ll_bar_3.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_3, tv_bar_3, simpleDraweeView_bar_3, bars.get(2));

                    ll_bar_4.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_4, tv_bar_4, simpleDraweeView_bar_4, bars.get(3));
                    break;
                case 3:
                    ll_bar_1.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_1, tv_bar_1, simpleDraweeView_bar_1, bars.get(0));

                    ll_bar_2.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_2, tv_bar_2, simpleDraweeView_bar_2, bars.get(1));

                    ll_bar_3.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_3, tv_bar_3, simpleDraweeView_bar_3, bars.get(2));
                    break;
                case 2:
                    ll_bar_1.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_1, tv_bar_1, simpleDraweeView_bar_1, bars.get(0));

                    ll_bar_2.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_2, tv_bar_2, simpleDraweeView_bar_2, bars.get(1));

                    break;
                case 1:
                    ll_bar_1.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_1, tv_bar_1, simpleDraweeView_bar_1, bars.get(0));

                    break;
                default:
                    ll_bar_1.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_1, tv_bar_1, simpleDraweeView_bar_1, bars.get(0));

                    ll_bar_2.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_2, tv_bar_2, simpleDraweeView_bar_2, bars.get(1));

                    ll_bar_3.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_3, tv_bar_3, simpleDraweeView_bar_3, bars.get(2));

                    ll_bar_4.setVisibility(View.VISIBLE);
                    setTextAndImageLoader(ll_bar_4, tv_bar_4, simpleDraweeView_bar_4, bars.get(3));
                    break;
            }
        }
    }

    /**
     * Binds one bar to its slot: the name, the icon resized to 200×200, and a click that opens the
     * bar's URL in WebviewActivity. The bar is final so the click listener can capture it.
     */
    private void setTextAndImageLoader(LinearLayout linearLayout, TextView textView, SimpleDraweeView simpleDraweeView, final HomeIndexEntity.Bar bar) {
        textView.setText(bar.getName() + "");
        ImageLoader.loadResize(simpleDraweeView, bar.getIcon(), 200, 200);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, bar.getUrl() + "");
            }
        });
    }

    /**
     * 新闻列表
     *
     * @param lists
     */
    private void initListRecyclerView(List<ZiXunListBean> lists) {
        // An empty or null list marks load more as ended; otherwise the new rows replace the old
        // ones.
        if (lists == null || lists.isEmpty()) {
            ziXunDetailFragmentAdapter.loadMoreEnd();
        } else {
            // Every load asks for the same index, so its list replaces the rows shown; appending
            // would show the same news again on each pull-to-refresh or scroll-to-bottom reload.
            ziXunDetailFragmentAdapter.setNewData(lists);
        }
        // Eight or more items mark the load as complete so the footer can ask again; anything
        // fewer ends it. For example, five items call loadMoreEnd and the footer shows that no
        // more are available.
        if (lists != null && lists.size() >= 8) {
            ziXunDetailFragmentAdapter.loadMoreComplete();
        } else {
            ziXunDetailFragmentAdapter.loadMoreEnd();
        }
    }

    @BindView(R.id.rel_search)
    RelativeLayout rel_search;
    @BindView(R.id.rel_weather)
    RelativeLayout rel_weather;
    @BindView(R.id.tv_wendu)
    TextView tv_wendu;
    @BindView(R.id.tv_weatherInfo)
    TextView tv_weatherInfo;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.simpleDraweeView_weather)
    SimpleDraweeView simpleDraweeView_weather;

    /**
     * 天气
     *
     * @param weather
     */
    private void initWeather(HomeIndexEntity.Weather weather) {
        // Null weather hides both the weather block and the separate location text. Otherwise both
        // are shown again, because an earlier load may have hidden them.
        if (weather == null) {
            rel_weather.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
        } else {
            rel_weather.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);


            tv_wendu.setText("" + weather.getTemperature());
            tv_weatherInfo.setText("" + weather.getWeather_info());

            tv_weather.setText("" + weather.getWeather());
            tv_location.setText("" + weather.getArea());

            // The weather icon is loaded at 100×100, half the size used for the bar icons.
            ImageLoader.loadResize(simpleDraweeView_weather, "" + weather.getWeather_pic(), 100, 100);
        }
    }

    @BindView(R.id.recyclerView_entrance)
    RecyclerView recyclerView_entrance;

    /**
     * 导航入口
     *
     * @param entranceArrayList
     */
    private void initEntranceRecyclerView(List<HomeIndexEntity.Entrance> entranceArrayList, int spanCount) {
        // The span count comes from the response, and a new layout manager is set on every load.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView_entrance.setLayoutManager(gridLayoutManager);
        // The spacing decoration is added only when none exists, so repeated loads do not stack
        // extra spacing.
        if (recyclerView_entrance.getItemDecorationCount() <= 0) {
            recyclerView_entrance.addItemDecoration(new GridSpacingItemDecoration(spanCount, ConvertUtils.dp2px(15), false));
        }
        // A new adapter over the response list is created on every load.
        HomeFragment_EntranceAdapter homeFragment_entranceAdapter = new HomeFragment_EntranceAdapter(R.layout.item_homefragment_entranceadapter, entranceArrayList);
        recyclerView_entrance.setAdapter(homeFragment_entranceAdapter);
    }

    @BindView(R.id.ll_community)
    LinearLayout ll_community;
    @BindView(R.id.tv_community)
    TextView tv_community;
    @BindView(R.id.recyclerView_community)
    RecyclerView recyclerView_community;

    /**
     * 社区
     *
     * @param communityArrayList
     */
    private void initCommunityRecyclerView(List<HomeIndexEntity.Community> communityArrayList, int spanCount, String community_name) {
        // Shown explicitly because an earlier response with no community data may have set the
        // section to GONE.
        ll_community.setVisibility(View.VISIBLE);
        tv_community.setText("" + community_name);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView_community.setLayoutManager(gridLayoutManager);
        if (recyclerView_community.getItemDecorationCount() <= 0) {
            recyclerView_community.addItemDecoration(new GridSpacingItemDecoration(spanCount, ConvertUtils.dp2px(15), false));
        }
        HomeFragment_CommunityAdapter homefragment_communityAdapter = new HomeFragment_CommunityAdapter(R.layout.item_homefragment_communityadapter, communityArrayList);
        recyclerView_community.setAdapter(homefragment_communityAdapter);
    }

    @BindView(R.id.ll_life)
    LinearLayout ll_life;
    @BindView(R.id.tv_life)
    TextView tv_life;
    @BindView(R.id.recyclerView_life)
    RecyclerView recyclerView_life;

    /**
     * 生活
     *
     * @param lifeArrayList
     */
    private void initLifeRecyclerView(List<HomeIndexEntity.Life> lifeArrayList, int spanCount, String life_name) {
        // Shown explicitly because an earlier response with no life data may have set the section
        // to GONE.
        ll_life.setVisibility(View.VISIBLE);
        tv_life.setText("" + life_name);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView_life.setLayoutManager(gridLayoutManager);
        if (recyclerView_life.getItemDecorationCount() <= 0) {
            recyclerView_life.addItemDecoration(new GridSpacingItemDecoration(spanCount, ConvertUtils.dp2px(15), false));
        }
        HomeFragment_LifeAdapter homefragment_lifeAdapter = new HomeFragment_LifeAdapter(R.layout.item_homefragment_lifeadapter, lifeArrayList);
        recyclerView_life.setAdapter(homefragment_lifeAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only tv_qiandao is handled; a click from any other view passed here does nothing.
        switch (v.getId()) {
            case R.id.tv_qiandao://签到
                WebviewActivity.start(getActivity(), "http://portal.example/wap/assign/index");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole index, news list included.
        getHomeIndex();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }
}
