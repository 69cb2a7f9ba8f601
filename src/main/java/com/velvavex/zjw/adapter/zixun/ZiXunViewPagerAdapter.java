/*
 * Gives a ViewPager one ZiXunDetailFragment page per news category, keyed by category id.
 * getItemId returns that id, and getItem caches each fragment in a SparseArray by id, so a
 * category keeps its fragment across updates. On notifyDataSetChanged, getItemPosition looks up
 * each existing fragment among the current pages. A fragment that is no longer found is dropped
 * from the cache and reported as POSITION_NONE, so the pager destroys it.
 */
package com.velvavex.zjw.adapter.zixun;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.fragment.zixun.ZiXunDetailFragment;
import com.velvavex.zjw.widget.FragmentItemIdStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：新闻Viewpager Adapter
 */
public class ZiXunViewPagerAdapter extends FragmentItemIdStatePagerAdapter {

    private List<CategoryBean> categories;

    /**
     * Keyed by category id, not position, so reordering the categories reuses the same fragments.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    public ZiXunViewPagerAdapter(FragmentManager fm, List<CategoryBean> categories) {
        super(fm);
        this.categories = categories;
    }

    //告诉FragmentPagerAdapter每一个position的item的id 以此作为是否更新的标志
    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        int id = categories.get(position).getId();
        // A category that moved to a new position still gets its cached fragment. On its first
        // visit, a fragment is built and cached.
        if (mFragments.get(id) != null) {
            return mFragments.get(id);
        } else {
            Fragment fragment = getFragment(categories, position);
            mFragments.put(id, fragment);
            return fragment;
        }
    }

    public static Fragment getFragment(List<CategoryBean> categories, int position) {
        return ZiXunDetailFragment.newInstance(categories.get(position).getId(), categories.get(position).getName());
    }

    /**
     * 在notifyDataSetChanged时更新页面：已不存在的fragment返回POSITION_NONE，使其被销毁，
     * 如果没有重写该函数，则会出现更改了Items的数据后，调用了notifyDataSetChanged，页面View并没有更新
     */
    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        //判断此fragment是否已存在
        for (int index = 0; index < getCount(); index++) {
            // This scan may build and cache fragments for pages not yet created. A match returns
            // the current index, e.g. a fragment whose category moved from index 2 to 0 reports 0.
            if (getItem(index).equals(fragment)) {
                return index;
            }
        }

        // The fragment is gone from the current categories, so it leaves the cache. If that id
        // comes back later, a new fragment is built.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.valueAt(i).equals(fragment)) {
                mFragments.removeAt(i);
                break;
            }
        }

        //不存在，标记数据发生改变
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the current list are skipped. For example, after shrinking from 5
        // categories to 3, position 4 is ignored.
        if (position > categories.size() - 1) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    public void setData(SparseArray<Fragment> fragments, List<CategoryBean> categories) {
        // A null argument keeps the current cache or list, so either one can be swapped alone.
        if (fragments != null) {
            mFragments = fragments;
        }

        if (categories != null) {
            this.categories = categories;
        }
        notifyDataSetChanged();
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            // Exceptions from the base class's commit are printed instead of passed to the caller.
            e.printStackTrace();
        }
    }

    public List<CategoryBean> getColumns() {
        // Creates an empty list on demand so callers never get null. The adapter's own list is
        // returned, so changes to it affect getCount.
        if (categories == null) categories = new ArrayList<>();
        return categories;
    }
}
