/*
 * Builds the home screen as one RecyclerView made of stacked sections. init binds the list to a
 * VirtualLayoutManager and a single DelegateAdapter, then requests the home settings and the home
 * index data. When the index reply arrives, getHomeIndex clears the DelegateAdapter and appends
 * one sub-adapter for each non-empty section in a fixed order, ending with a
 * HomeDiXianDelegateAdapter, so a pull-to-refresh rebuilds the list from scratch. The tab section
 * owns a list of HomeTabFragment pages in the fragment manager; each reload removes and recreates
 * them, and pagerChange keeps currentFragment on the page with the shown index. The swipe spinner
 * is switched on in initData and switched off after a reply or failure while the fragment is
 * added.
 */
package com.velvavex.zjw.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.adapter.home.HomeBarDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeCommunityDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeDiXianDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeEntranceDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeHallDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeHotsDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeLifeDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeTabsDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeViewPagerDelegateAdapter;
import com.velvavex.zjw.adapter.home.HomeWeatherDelegateAdapter;
import com.velvavex.zjw.apiservice.HomeService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.BaseFragment;
import com.velvavex.zjw.base.BaseFragmentNoLazy;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.fragment.home.HomeTabFragment;
import com.velvavex.zjw.utils.BaseSettingUtils;
import com.velvavex.zjw.utils.ConvertUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onClick handles the tv_qiandao tap, onRefresh reloads the index data, and pagerChange receives
 * page changes from the tab section's adapter.
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,HomeTabsDelegateAdapter.PagerChangeListener {
    @BindView(R.id.tv_qiandao)
    TextView tv_qiandao;

    @BindView(R.id.rel_search)
    RelativeLayout rel_search;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Pool of scrapped item views, sized in initData and also handed to the slider sub-adapter.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private VirtualLayoutManager virtualLayoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Page whose index the tab pager last reported; reset to page 0 whenever the tabs are rebuilt.
     */
    private BaseFragmentNoLazy currentFragment;
    /**
     * One HomeTabFragment per tab, in tab order, so a pager index i maps to fragments.get(i);
     * refilled by each initTabs call.
     */
    private List<BaseFragmentNoLazy> fragments = new ArrayList<>();
    private HomeTabsDelegateAdapter homeTabsDelegateAdapter;

    public HomeFragment2() {
    }

    public static HomeFragment2 newInstance() {
        return new HomeFragment2();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        MyApplication.setHomeFragment2(this);

        // initData must run before getHomeIndex, because the reply fills the delegateAdapter that
        // initData creates and dismisses the spinner that initData turns on.
        initData();
        initListener();

        // Both requests start without waiting for each other, and either reply may arrive first,
        // since one touches only tv_qiandao and the other only the list.
        getHomeSetting();
        getHomeIndex();
    }

    private void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The spinner shows from the start, not only after a pull, and stays until getHomeIndex's
        // callback calls dismissSwipeRefreshLayout.
        swipeRefreshLayout.setRefreshing(true);
        //设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);

        // 初始化 RecyclerView 回收池
        viewPool = recyclerView.getRecycledViewPool();
        // View types 0 to 10 may each keep up to 10 scrapped views in the pool; any other type
        // keeps RecyclerView's default limit.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 10);
        viewPool.setMaxRecycledViews(2, 10);
        viewPool.setMaxRecycledViews(3, 10);
        viewPool.setMaxRecycledViews(4, 10);
        viewPool.setMaxRecycledViews(5, 10);
        viewPool.setMaxRecycledViews(6, 10);
        viewPool.setMaxRecycledViews(7, 10);
        viewPool.setMaxRecycledViews(8, 10);
        viewPool.setMaxRecycledViews(9, 10);
        viewPool.setMaxRecycledViews(10, 10);
        recyclerView.setRecycledViewPool(viewPool);

        // 初始化 VirtualLayoutManager
        virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);

        // 初始化 DelegateAdapter ,传入virtualLayoutManager ,并设置组件间是否有公共的children的view可复用
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initListener() {
        // This listener holds until getHomeSetting succeeds and replaces it with one that opens
        // the settings' assign URL; after that, onClick no longer receives taps on tv_qiandao.
        tv_qiandao.setOnClickListener(this);

        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebviewActivity.start(mContext, "http://app.example/wap/index/search");
            }
        });
    }

    public void adjustIntercept(boolean intercept) {
    }

    private void getHomeSetting(){
        // The listener removes itself on its first callback, so only one settings result is
        // handled; if that result fails, tv_qiandao keeps its layout text and the click handler
        // from initListener.
        BaseSettingUtils.getInstance().setBaseSettingListener(new BaseSettingUtils.BaseSettingListener() {
            @Override
            public void onBaseSettingSucceed(boolean succeed) {
                BaseSettingUtils.getInstance().setBaseSettingListener(null);

                if(succeed){
                    tv_qiandao.setText( "" + BaseSettingUtils.getInstance().getAssign_name());
                    tv_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebviewActivity.start(mContext,BaseSettingUtils.getInstance().getAssign_url()+"");
                        }
                    });
                }
            }
        });
    }

    /**
     * The null check covers a call after unbind in HomeFragment2_ViewBinding has set the field to
     * null; the isRefreshing check leaves a spinner that is already off untouched.
     */
    private void dismissSwipeRefreshLayout() {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called from init and from each pull-to-refresh; every call enqueues a new request, and every
     * successful reply with data rebuilds the whole list.
     */
    private void getHomeIndex() {
        Call<BaseEntity<HomeIndexEntity>> call = RetrofitUtils.creatBaseApi(HomeService.class).getHomeIndex(ApiParams.getParamsInstance(null));
        call.enqueue(new MyCallback<BaseEntity<HomeIndexEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<HomeIndexEntity>> response, boolean isSuccess) {
                // A reply that comes after the user has left the home screen has no screen to fill.
                if (!isAdded()) {
                    return;
                }
                // When the call fails at the API level or carries no data, the list keeps what it
                // showed before and only the spinner stops.
                if(isSuccess){
                    if(response.body().getData()!=null){
                        // Clearing first lets a refresh replace the previous sections instead of
                        // appending to them; the add order below is the top-to-bottom order on
                        // screen.
                        delegateAdapter.clear();

                        initViewPager(response.body().getData().getSlider());

                        initWeather(response.body().getData().getWeather());

                        initHot(response.body().getData().getHots());

                        initEntranceRecyclerView(response.body().getData().getEntrance(),response.body().getData().getEntrance_row());

                        initHall(response.body().getData().getHall());

                        initCommunityRecyclerView(response.body().getData().getCommunity(),response.body().getData().getCommunity_row(),response.body().getData().getCommunity_name());

                        initBars(response.body().getData().getBar());

                        if(response.body().getData().getLife()!=null && !response.body().getData().getLife().isEmpty()){
                            initLifeRecyclerView(response.body().getData().getLife(),response.body().getData().getLife_row(),response.body().getData().getLife_name());
                        }

                        if(response.body().getData().getTabs()!=null && !response.body().getData().getTabs().isEmpty()){
                            initTabs(response.body().getData().getTabs());
                        }

                        // The HomeDiXianDelegateAdapter gets no data and always goes last, after
                        // whichever sections were added.
                        addDixian();
                        // addAdapter only lays out again; the list must also rebind the rows it
                        // already shows, or a refresh keeps the previous load's content.
                        delegateAdapter.notifyDataSetChanged();
                    }
                }
                dismissSwipeRefreshLayout();
            }

            @Override
            public void onFail(Throwable t) {
                dismissSwipeRefreshLayout();
            }
        });
    }

    /**
     * Each init method here adds nothing when its data is null or empty, so that section is left
     * out and the next one follows directly.
     */
    private void initViewPager(List<HomeIndexEntity.Slider> sliders) {
        if(sliders==null || sliders.isEmpty()){
            return;
        }

        // Unlike the other sections, the slider adapter receives the shared viewPool.
        HomeViewPagerDelegateAdapter homeViewPagerDelegateAdapter = new HomeViewPagerDelegateAdapter(mContext, viewPool);
        homeViewPagerDelegateAdapter.addData(sliders);
        delegateAdapter.addAdapter(homeViewPagerDelegateAdapter);
    }

    private void initWeather(HomeIndexEntity.Weather weather){
        // Weather also needs a picture: a weather object whose weather_pic is null or empty is
        // skipped like a missing one.
        if(weather==null || TextUtils.isEmpty(weather.getWeather_pic())){
            return;
        }

        Log.e("initWeather",weather.toString());

        HomeWeatherDelegateAdapter homeWeatherDeleGateAdapter = new HomeWeatherDelegateAdapter(mContext);
        homeWeatherDeleGateAdapter.addData(weather);
        delegateAdapter.addAdapter(homeWeatherDeleGateAdapter);
    }

    private void initEntranceRecyclerView(List<HomeIndexEntity.Entrance> entrances, int rows) {
        if(entrances==null || entrances.isEmpty()){
            return;
        }

        // rows comes straight from the reply's entrance_row and is passed to the adapter
        // unchanged.
        HomeEntranceDelegateAdapter homeDeleGateAdapter = new HomeEntranceDelegateAdapter(mContext,rows);
        homeDeleGateAdapter.addData(entrances);
        delegateAdapter.addAdapter(homeDeleGateAdapter);
    }

    private void initHot(List<HomeIndexEntity.HotsBean> hots){
        if(hots==null || hots.isEmpty()){
            return;
        }

        HomeHotsDelegateAdapter homeHotsDeleGateAdapter = new HomeHotsDelegateAdapter(mContext);
        homeHotsDeleGateAdapter.addData(hots);
        delegateAdapter.addAdapter(homeHotsDeleGateAdapter);
    }

    private void initHall(HomeIndexEntity.HallBean hall){
        // Hall is a single object, so only null skips it.
        if(hall==null){
            return;
        }

        HomeHallDelegateAdapter adapter = new HomeHallDelegateAdapter(mContext);
        adapter.addData(hall);
        delegateAdapter.addAdapter(adapter);
    }

    private void initCommunityRecyclerView(List<HomeIndexEntity.Community> communities, int rows,String title) {
        if(communities==null || communities.isEmpty()){
            return;
        }

        HomeCommunityDelegateAdapter homeDeleGateAdapter = new HomeCommunityDelegateAdapter(mContext,rows,title);
        homeDeleGateAdapter.addData(communities);
        delegateAdapter.addAdapter(homeDeleGateAdapter);
    }

    private void initBars(List<HomeIndexEntity.Bar> bars){
        if(bars==null || bars.isEmpty()){
            return;
        }
        HomeBarDelegateAdapter homeBarDelegateAdapter = new HomeBarDelegateAdapter(mContext);
        homeBarDelegateAdapter.addData(bars);
        delegateAdapter.addAdapter(homeBarDelegateAdapter);
    }

    private void initLifeRecyclerView(List<HomeIndexEntity.Life> lifes, int rows, String title) {
        if(lifes==null || lifes.isEmpty()){
            return;
        }

        HomeLifeDelegateAdapter homeDeleGateAdapter = new HomeLifeDelegateAdapter(mContext,rows,title);
        homeDeleGateAdapter.addData(lifes);
        delegateAdapter.addAdapter(homeDeleGateAdapter);
    }

    /**
     * Called only when the reply has tabs; the pages and the pager adapter are rebuilt on every
     * load.
     */
    private void initTabs(List<HomeIndexEntity.TabsBean> tabs){
        if(tabs==null || tabs.isEmpty()){
            return;
        }

        // A reload replaces the pages of the previous load; they also leave the fragment manager,
        // where the pager would otherwise find them again by their tags.
        if (!fragments.isEmpty()) {
            // commitNowAllowingStateLoss runs the removal synchronously, so it is finished before
            // the new adapter attaches new pages, and it still runs if the activity's state has
            // already been saved.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (BaseFragmentNoLazy fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            fragments.clear();
        }

        for(int i=0;i<tabs.size();i++){
            HomeTabFragment homeTabFragment = HomeTabFragment.newInstance(tabs.get(i).getTab_list());
            fragments.add(homeTabFragment);
        }

        // tabs is non-empty here, so fragments holds at least one page and index 0 exists.
        currentFragment = fragments.get(0);

        int statusBarHeight = 0;
        // Reads the system status bar height; if the platform has no such resource, the id is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        int screenHeight = getActivity().getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        // Height handed to the tab adapter: the screen minus the status bar and three fixed dp
        // amounts. With a 1920 px screen, a 72 px status bar and dp2px giving 162, 120 and 135, it
        // is 1920 - 72 - 162 - 120 - 135 = 1431 px.
        int mouldHeight = screenHeight - statusBarHeight - ConvertUtils.dp2px(54) - ConvertUtils.dp2px(40) - ConvertUtils.dp2px(45);

        // It receives the same fragment manager that the removal above used, so the old pages are
        // already gone from it.
        homeTabsDelegateAdapter = new HomeTabsDelegateAdapter(mContext,getFragmentManager(),fragments,mouldHeight);
        homeTabsDelegateAdapter.addData(tabs);
        delegateAdapter.addAdapter(homeTabsDelegateAdapter);

        // From here on, pagerChange reports which page of this adapter is shown.
        homeTabsDelegateAdapter.setPagerChangeListener(this);
    }

    private void addDixian(){
        HomeDiXianDelegateAdapter homeDiXianDelegateAdapter = new HomeDiXianDelegateAdapter();
        delegateAdapter.addAdapter(homeDiXianDelegateAdapter);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onClick(View view) {
        // Only the tv_qiandao id is handled; any other id does nothing.
        switch (view.getId()){
            case R.id.tv_qiandao:
                WebviewActivity.start(getActivity(),"http://app.example/wap/assign/index");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull gesture already shows the spinner; getHomeIndex's callback turns it off.
        getHomeIndex();
    }

    @Override
    public void pagerChange(int index) {
        // index must fall within fragments; it comes from the tab adapter built on the same list.
        currentFragment = fragments.get(index);
    }

}
