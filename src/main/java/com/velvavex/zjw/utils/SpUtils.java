/*
 * A lazily created singleton over the "zjw_sp" preferences file, with typed get and put methods
 * for strings and ints.
 */
package com.velvavex.zjw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences
 */
public class SpUtils {
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils() {
        // Needs Utils.init to have run first.
        sp = Utils.getApp().getSharedPreferences("zjw_sp", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // returning a result.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
