/*
 * Shows one news category as a paged feed inside a NestedScrollView: a carousel, a rotating strip
 * of hot-news items and a list, filled from one request per page. init reads the category, wires
 * the refresh layout, scroll listener and list adapter, then fetches page 0. Page 0, from init or
 * pull-to-refresh, replaces the carousel, hot news and list; later pages, requested when the
 * scroll view reaches its exact bottom, are appended. The fields page, loading and loadEnd are
 * shared by the scroll listener, onRefresh and the response callback, and decide whether another
 * page may be asked for.
 */
package com.velvavex.zjw.fragment.zixun;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.adapter.zixun.AutoViewPagerAdapter;
import com.velvavex.zjw.adapter.zixun.ZiXunDetailFragmentAdapter;
import com.velvavex.zjw.apiservice.ZiXunService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.BaseFragment;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.zixun.ZiXunEntity;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.widget.AutoPlayViewPager;
import com.velvavex.zjw.widget.AutoTextView;
import com.velvavex.zjw.widget.CircleIndicator;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 资讯的Fragment
 */
public class ZiXunDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_NAME = "categoryName";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.constraintLayout_viewpager)
    ConstraintLayout constraintLayout_viewpager;
    @BindView(R.id.viewpager)
    AutoPlayViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.ll_hotnews)
    LinearLayout ll_hotnews;
    @BindView(R.id.tv_subscript)
    TextView tv_subscript;
    @BindView(R.id.autoTextView)
    AutoTextView autoTextView;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //适配器
    private AutoViewPagerAdapter pagerAdapter;
    private ZiXunDetailFragmentAdapter ziXunDetailFragmentAdapter;

    /**
     * Index of the page last asked for, starting at 0: raised by the scroll listener, reset by
     * onRefresh and initRecyclerView, lowered by onFail.
     */
    private int page = 0;//共用计数
    /**
     * True from the start of getData until its reply or failure; blocks further bottom-scroll
     * requests meanwhile.
     */
    private boolean loading;//请求未返回
    /**
     * Set when a reply holds fewer than 8 items or no list; stops bottom-scroll paging until a
     * later reply has 8 or more.
     */
    private boolean loadEnd;//没有更多
    private int category_id;//频道id
    private String category_name;

    /**
     * Reused holder for the hot-news item views; cleared and refilled on each page-0 reply that
     * has hot news.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Latest non-empty carousel, read by the page listener when a slide is selected.
     */
    private List<ZiXunEntity.CarouselBean> carouselBeanList;

    public ZiXunDetailFragment() {
    }

    public static ZiXunDetailFragment newInstance(int categoryId, String categoryName) {
        ZiXunDetailFragment fragment = new ZiXunDetailFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle bundle) {

        // Falls back to 0 when no id was stored.
        category_id = getArguments().getInt(CATEGORY_ID, 0);
        category_name = getArguments().getString(CATEGORY_NAME);

        // The adapter and views must be set up before getData, since its reply writes into them.
        initRecyclerView();
        getData();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        page = 0;
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        // The spinner shows for the first load; the reply or failure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);

        //设置数据超过满屏后就去执行滑动到底部的事件
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY equals the content height minus the viewport
                // height; for example 2000 − 800 = 1200. Each exact hit asks for the next page,
                // unless a request is still out or the last page has come.
                if (!loading && !loadEnd && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //滑动到了底部
                    page++;
                    // page is already raised, so this asks for the next page; onFail lowers it
                    // again if the request fails.
                    getData();
                }
            }
        });
        // The list does not scroll on its own, so the outer NestedScrollView scrolls it and its
        // listener drives paging.
        recyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; the first page-0 reply fills it.
        ziXunDetailFragmentAdapter = new ZiXunDetailFragmentAdapter(null);
        // onLoadMoreRequested is empty, so the adapter's loadMoreComplete and loadMoreEnd calls
        // only change its load-more state; pages are fetched from the scroll listener.
        ziXunDetailFragmentAdapter.setOnLoadMoreListener(this, recyclerView);
        ziXunDetailFragmentAdapter.disableLoadMoreIfNotFullPage();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(ziXunDetailFragmentAdapter);
    }

    private void getData() {
        // Set first so a bottom scroll during the request does not send a second one.
        loading = true;
        // The reply is handled as the page it answers, whatever page is by then.
        final int requestPage = page;
        JSONObject json = new JSONObject();
        try {
            json.put("category_id", category_id);
            json.put("page", page);
            // Asks for 10 items per page.
            json.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(ZiXunService.class).getZiXunIndex(ApiParams.getParamsInstance(json)).enqueue(new MyCallback<BaseEntity<ZiXunEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<ZiXunEntity>> response, boolean isSuc) {
                loading = false;
                if (isSuc) {
                    ZiXunEntity ziXunEntity = response.body().getData();
                    // A null payload changes nothing except stopping the spinner.
                    if (ziXunEntity != null) {
                        if (requestPage == 0) {
                            //轮播图
                            if (ziXunEntity.getCarousel() != null && !ziXunEntity.getCarousel().isEmpty()) {
                                carouselBeanList = ziXunEntity.getCarousel();
                                constraintLayout_viewpager.setVisibility(View.VISIBLE);
                                // Created once and reused across refreshes.
                                if (pagerAdapter == null) {
                                    pagerAdapter = new AutoViewPagerAdapter(mContext);
                                }
                                // Listeners from an earlier page-0 response are dropped first, so
                                // only one updates the title; setViewPager below adds the
                                // indicator's own again.
                                viewpager.clearOnPageChangeListeners();
                                // Reads carouselBeanList at selection time, so titles follow the
                                // newest carousel.
                                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        LogUtils.e("onPageSelected");
                                        tv_title.setText(carouselBeanList.get(position).getName() + "");
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                pagerAdapter.setData(ziXunEntity.getCarousel());
                                viewpager.setAdapter(pagerAdapter);
                                circleIndicator.setViewPager(viewpager);
                                // The first slide's title is set directly; the listener only
                                // updates it on later selections.
                                tv_title.setText(carouselBeanList.get(0).getName() + "");

                                // Only reached with at least one slide, so the indicator is hidden
                                // for exactly one and shown for two or more.
                                if (ziXunEntity.getCarousel().size() <= 1) {
                                    circleIndicator.setVisibility(View.GONE);
                                } else {
                                    circleIndicator.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // No carousel hides the carousel block.
                                constraintLayout_viewpager.setVisibility(View.GONE);
                                viewpager.addOnPageChangeListener(null);
                            }
                            //该地区热点新闻
                            if (ziXunEntity.getHotNews() != null && !ziXunEntity.getHotNews().isEmpty()) {
                                ll_hotnews.setVisibility(View.VISIBLE);
                                setAutoTextView(ziXunEntity.getHotNews());
                            } else {
                                ll_hotnews.setVisibility(View.GONE);
                            }
                            //列表
                            if (ziXunEntity.getList() != null && !ziXunEntity.getList().isEmpty()) {
                                // Replaces whatever an earlier page 0 and any later pages had put
                                // in the list.
                                ziXunDetailFragmentAdapter.setNewData(ziXunEntity.getList());
                            } else {
                                // An empty first page empties the list too.
                                ziXunDetailFragmentAdapter.setNewData(null);
                                ziXunDetailFragmentAdapter.loadMoreEnd();
                            }
                        } else {
                            if (ziXunEntity.getList() != null && !ziXunEntity.getList().isEmpty()) {
                                // Later pages append to the existing list.
                                ziXunDetailFragmentAdapter.addData(ziXunEntity.getList());
                            } else {
                                ziXunDetailFragmentAdapter.loadMoreEnd();
                            }
                        }
                        // Eight or more items, out of the 10 asked for, counts as a full page. For
                        // example 10 items keep paging on; 7 items, or no list, set loadEnd, and
                        // the bottom scroll stops asking until a refresh brings 8 or more. This
                        // check runs for page 0 too.
                        if (ziXunEntity.getList() != null && ziXunEntity.getList().size() >= 8) {
                            loadEnd = false;
                            ziXunDetailFragmentAdapter.loadMoreComplete();
                        } else {
                            loadEnd = true;
                            ziXunDetailFragmentAdapter.loadMoreEnd();
                        }
                    }
                }
                // The refresh spinner stops on success and on a failed business result; onFail
                // stops it as well.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Throwable t) {
                loading = false;
                // The page asked for did not come, so the next bottom asks for it again.
                if (page > 0 && page == requestPage) {
                    page--;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 设置autoTextView  该地区热点新闻
     */
    private void setAutoTextView(List<ZiXunEntity.HotNewsBean> hotNews) {
        // The caller already passes only non-empty lists; this keeps the old views for any other
        // call.
        if (hotNews == null || hotNews.isEmpty()) {
            return;
        }
        // Cleared so a refresh does not stack new items after the old ones.
        views.clear();
        for (int i = 0; i < hotNews.size(); i++) {
            final ZiXunEntity.HotNewsBean hotNewsBean = hotNews.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_hotnews, null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.tv_title);
            // Appending "" yields a String even for a null title, which shows as "null".
            textView.setText(hotNewsBean.getPost_title() + "");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFastDoubleClick()) {
                        // Opens the item's page by its id, unless this tap came within a second of
                        // the last one.
                        WebviewActivity.start(mContext, "http://news.example/wap/portal/info/post_id/" + hotNewsBean.getId());//跳转h5的咨询详情
                    }
                }
            });
            views.add(linearLayout);
        }
        // Hands the whole new set of item views to the AutoTextView.
        autoTextView.setViews(views);
    }

    @Override
    public void onRefresh() {
        // Does not check loading, so a refresh can overlap a pending request; each reply is
        // handled as the page it requested.
        page = 0;
        getData();
    }

    /**
     * Does nothing; pages after 0 are requested only by the scroll listener.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Shared by every hot-news item, so a tap on one item counts against taps on the others.
     */
    long lastClickTime = 0;

    /**
     * Every call records the current time, so a tap within 1000 ms of the previous one returns
     * true. For example taps at 5000 and 5800 ms differ by 800, so the second is ignored; a third
     * at 6900 differs by 1100 and passes. The first call compares with 0 and passes.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_zixun_detail;
    }
}
