/*
 * Base for the app's activities, fixing the setup order. It runs a pre-super hook, drops the title
 * bar, then sets the subclass layout with an optional loading overlay on top. View binding, push
 * start-up and subclass init follow. It also reports resume and pause to Umeng analytics and
 * finishes the activity on back when no fragment is left to pop.
 */
package com.velvavex.zjw.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velvavex.zjw.widget.LoadingView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    /**
     * 继承的Activity使用的Context请尽量使用该mContext，而非重新定义
     */
    protected Context mContext;
    protected LoadingView mLoadingView;
    private boolean mIsAddLoadingView = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it is the place to call setIsShowLoadingView(false). The
        // flag is read when setContentView runs a few steps later.
        beforeOnCreateSuper();
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        setContentView(bindLayout());
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        init(savedInstanceState);
    }

    protected abstract void beforeOnCreateSuper();

    protected abstract int bindLayout();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * 如果不需要默认添加LoadingView，请调用setIsShowLoadingView(false);
     */
    public void setIsShowLoadingView(boolean isShowLoadingView) {
        mIsAddLoadingView = isShowLoadingView;
    }

    @Override
    public void setContentView(int layoutResId) {
        FrameLayout contentLayout = (FrameLayout) findViewById(android.R.id.content);
        if (mIsAddLoadingView) {
            if (mLoadingView == null) {
                mLoadingView = new LoadingView(this);
            }
            super.setContentView(layoutResId);
            // Added after the layout is inflated, so it becomes the last child of the content
            // frame and draws above the layout.
            contentLayout.addView(mLoadingView);
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With fragments on the back stack the super call pops one and the screen stays.
        boolean popsFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;
        // The count is read before this call because the call itself pops an entry.
        super.onBackPressedSupport();
        if (!popsFragment) {
            finish();
        }
    }

    protected void setStatusBarColor() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    protected void setStatusBarColor2() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so that each visible period is counted once.
        MobclickAgent.onResume(this);    // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
