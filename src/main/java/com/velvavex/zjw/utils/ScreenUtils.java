/*
 * Screen size in pixels from the system display metrics; PhotoImageView decodes images against
 * these values.
 */
package com.velvavex.zjw.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
