package com.velvavex.zjw.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager of fragments that keeps pages by getItemId(position) instead of by position: a page that
 * moves to another position keeps its fragment, and a removed page's state is saved under its id
 * and given back when that id is shown again.
 */
public abstract class FragmentItemIdStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();
    private final LongSparseArray<Fragment.SavedState> mSavedState = new LongSparseArray<>();
    private Fragment mCurrentPrimaryItem;

    public FragmentItemIdStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Called only when no fragment is held for the position's id.
     */
    public abstract Fragment getItem(int position);

    /**
     * The page's stable id; the position by default.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without an id cannot
        // hold them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long id = getItemId(position);
        Fragment fragment = mFragments.get(id);
        if (fragment != null) {
            return fragment;
        }
        // One transaction gathers every add and remove of an update, and finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState state = mSavedState.get(id);
        // Saved state can only be given to a fragment that is not in a manager.
        if (state != null && fragment.getFragmentManager() == null) {
            fragment.setInitialSavedState(state);
        }
        // Pages start hidden from the menu and marked not visible to the user. setPrimaryItem
        // turns both on for the current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(id, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Looked up by the fragment, as its position may have changed since it was made.
        int index = mFragments.indexOfValue(fragment);
        // A fragment not held here is still removed below.
        if (index >= 0) {
            long id = mFragments.keyAt(index);
            mFragments.removeAt(index);
            // Saving state needs the fragment to be added to the manager. A fragment that is not
            // yet added leaves no saved state.
            if (fragment.isAdded()) {
                mSavedState.put(id, mFragmentManager.saveFragmentInstanceState(fragment));
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove(fragment);
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed right away, so the fragments' views exist when the update returns. State
            // loss is allowed, so an update after the state is saved does not throw.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is found through its fragment. A fragment with no view matches nothing.
        return ((Fragment) object).getView() == view;
    }
}
