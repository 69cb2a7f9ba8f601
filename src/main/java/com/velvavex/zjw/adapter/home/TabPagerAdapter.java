/*
 * Serves tab pages from two lists held by reference and read by the same index: the page count and
 * titles come from tabsBeans, and the page fragments come from fragments. Changes made to either
 * list after construction show up here directly.
 */
package com.velvavex.zjw.adapter.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvavex.zjw.base.BaseFragmentNoLazy;
import com.velvavex.zjw.entity.home.HomeIndexEntity;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<HomeIndexEntity.TabsBean> tabsBeans;
    private List<BaseFragmentNoLazy> fragments;

    public TabPagerAdapter(FragmentManager fm, List<HomeIndexEntity.TabsBean> tabsBeans,List<BaseFragmentNoLazy> fragments) {
        super(fm);
        this.tabsBeans = tabsBeans;
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        // This returns the existing instance at that index. FragmentPagerAdapter only asks for it
        // when no fragment for this pager and position is already in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the tabs, so a fragments list shorter than the tabs fails in getItem.
        return tabsBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Concatenating with "" makes the tab name text for the TabLayout label.
        return ""+tabsBeans.get(position).getTab_name();
    }

}
