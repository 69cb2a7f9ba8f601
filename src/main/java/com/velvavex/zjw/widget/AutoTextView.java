/*
 * Rotates its child views on a 3000 ms timer, using marquee in and out animations that are loaded
 * from resources when the view is inflated. setViews replaces the children and starts flipping,
 * and setOnViewChangedListener hooks the in animation to report each newly shown view.
 */
package com.velvavex.zjw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.velvavex.zjw.R;

import java.util.List;

public class AutoTextView extends ViewFlipper {
    private Context mContext;

    /**
     * 是否设置动画时长
     */
    private boolean isSetAnimDuration = false;
    /**
     * 切换间隔
     */
    private int interval = 3000;
    /**
     * 动画时长
     */
    private int animDuration = 500;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Runs from the only constructor, so the in animation exists before setOnViewChangedListener
     * reads it; durations are overridden only when isSetAnimDuration is true, and otherwise the
     * resource values stand.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        setFlipInterval(interval);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setInAnimation(anim);
        anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setOutAnimation(anim);
    }

    /**
     * 功能描述: 设置轮播的子View,多于一个时开始轮播
     */
    public void setViews(List<View> views) {
        // A null or empty list leaves the current children and the flipping state untouched.
        if (views == null || views.size() == 0)
            return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        // With one view there is nothing to rotate, so flipping is not started.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 功能描述: 设置切换监听,在进入动画开始时回调当前View
     */
    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        mOnViewChangedListener = onViewChangedListener;
        // Replaces any listener already set on the in animation; the callback runs with no null
        // check, so the listener passed must not be null.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mOnViewChangedListener.onViewChanged(AutoTextView.this.getCurrentView());
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private OnViewChangedListener mOnViewChangedListener;

    public interface OnViewChangedListener {
        void onViewChanged(View view);
    }
}
