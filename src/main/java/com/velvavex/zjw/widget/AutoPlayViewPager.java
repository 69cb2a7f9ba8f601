package com.velvavex.zjw.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager: while attached it moves to the next page every few seconds (back to the first
 * after the last) when its adapter has more than one page; a touch holds it until released.
 */
public class AutoPlayViewPager extends ViewPager {
    private static final int INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps around: with 3 pages, page 2 goes to page 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reschedules even with no adapter or one page, so pages added later start cycling.
            play();
        }
    };

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void play() {
        // Removing first keeps at most one tick pending.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking while off screen; reattaching restarts the full interval.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees every touch, even one a child consumes. Down pauses; up or
        // cancel waits a full interval from release.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }
}
