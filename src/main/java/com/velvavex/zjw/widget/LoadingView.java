/*
 * Covers its parent with a single centred ProgressBar; it starts GONE, so it takes no space until
 * something shows it.
 */
package com.velvavex.zjw.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中的遮罩，BaseActivity 把它加在内容之上，默认隐藏
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }
}
