package com.velvavex.zjw.utils;

import android.os.SystemClock;

public class FastDoubleUtils {
    private static long lastClickTime;

    /**
     * 与上次点击相隔不到 500 毫秒即为连点
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
