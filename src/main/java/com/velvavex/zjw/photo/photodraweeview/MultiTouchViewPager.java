/*
 * Subclass of the photoview MultiTouchViewPager that adds nothing of its own; both constructors
 * forward to the parent, so it keeps the parent's touch handling under another package.
 */
package com.velvavex.zjw.photo.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 预览页用的多点触控 ViewPager，与查看大图用的 photoview.MultiTouchViewPager 相同
 */
public class MultiTouchViewPager extends com.velvavex.zjw.photo.photoview.MultiTouchViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
