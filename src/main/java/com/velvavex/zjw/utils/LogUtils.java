/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "zjw", and "" + msg
 * turns a null message into the text "null".
 */
package com.velvavex.zjw.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "zjw";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
