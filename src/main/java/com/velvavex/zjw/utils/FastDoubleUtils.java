/*
 * Detects repeated clicks with one shared timestamp, so any two calls anywhere in the app within
 * 500 ms count as one.
 */
package com.velvavex.zjw.utils;

import android.os.SystemClock;

public class FastDoubleUtils {
    private static long lastClickTime;

    /**
     * 与上次点击相隔不到 500 毫秒即为连点（第一次点击不算）
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
