/*
 * Same base as BaseFragment but initialises eagerly. init runs inside onCreateView right after
 * view binding, on every view creation, and the lazy hook only calls super.
 */
package com.velvavex.zjw.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragmentNoLazy extends SupportFragment {

    protected Context mContext;
    protected View viewRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, viewRoot);
        // Runs before the view is returned, so the root is not yet attached to a parent or window
        // while init executes.
        init(savedInstanceState);
        return viewRoot;
    }

    protected abstract int bindLayout();

    protected abstract void init(Bundle savedInstanceState);

    protected void setStatusBarColor(boolean isLightMode) {
        if (isLightMode) {
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // init is left out here so that it does not run a second time when the fragment first
        // becomes visible.
        super.onLazyInitView(savedInstanceState);
    }
}
