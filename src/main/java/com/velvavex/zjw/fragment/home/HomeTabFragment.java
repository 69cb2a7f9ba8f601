/*
 * Shows a list of home tab items, handed in as fragment arguments, in a vertical RecyclerView, and
 * passes interception requests from an inner scrolling view up to the home fragment. newInstance
 * stores the list in a Bundle; init reads it back, builds the adapter once and attaches it with a
 * LinearLayoutManager.
 */
package com.velvavex.zjw.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.home.HomeTabFragmentAdapter;
import com.velvavex.zjw.base.BaseFragmentNoLazy;
import com.velvavex.zjw.entity.HomeTabsListBean;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.widget.InnerRecyclerView1;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的Fragment
 */
public class HomeTabFragment extends BaseFragmentNoLazy implements InnerRecyclerView1.NeedIntercepectListener {

    private static final String DATA = "data";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<HomeTabsListBean> homeTabsListBeans;
    HomeTabFragmentAdapter homeTabFragmentAdapter;
    private int height;

    public HomeTabFragment() {
    }

    public static HomeTabFragment newInstance(List<HomeTabsListBean> list) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable list, such as ArrayList; any other List type throws
        // ClassCastException here.
        args.putSerializable(DATA, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_hometabs;
    }

    @Override
    protected void init(Bundle bundle) {
        // Arguments are expected from newInstance; a fragment made with the bare constructor has
        // none.
        homeTabsListBeans = (List<HomeTabsListBean>) getArguments().getSerializable(DATA);
        recyclerView.setNestedScrollingEnabled(true);

        // getIdentifier returns 0 when the platform dimension is missing, which leaves the status
        // bar height at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Status bar height plus 54 + 40 + 45 = 139 dp, each term converted to pixels separately.
        height = statusBarHeight + ConvertUtils.dp2px(54) + ConvertUtils.dp2px(40) + ConvertUtils.dp2px(45);

        // Created only on the first init, so a recreated view reuses the same adapter and its
        // list.
        if (homeTabFragmentAdapter == null) {
            homeTabFragmentAdapter = new HomeTabFragmentAdapter(homeTabsListBeans);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeTabFragmentAdapter);
    }

    @Override
    public void needIntercepect(boolean isNeed) {
        // The flag is inverted: when the inner view needs to intercept, the home fragment is told
        // false, and the reverse.
        MyApplication.getHomeFragment2().adjustIntercept(!isNeed);
    }

}
