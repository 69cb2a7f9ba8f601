/*
 * Returns the device model name reported by Build.MODEL.
 */
package com.velvavex.zjw.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * 手机型号
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }
}
