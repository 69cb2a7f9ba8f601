package com.velvavex.zjw.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages are changed only by code (the tab bar), never by a horizontal swipe, and
 * without the sliding animation.
 */
public class NoHScrollFixedViewPager extends ViewPager {

    public NoHScrollFixedViewPager(Context context) {
        super(context);
    }

    public NoHScrollFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so the pages' children get every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes nothing, so a swipe never changes the page.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument call always jumps without animation. The two-argument overload still
        // follows its own flag.
        super.setCurrentItem(item, false);
    }
}
