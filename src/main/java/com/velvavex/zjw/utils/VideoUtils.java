/*
 * Treats a string as a video path only when it is non-empty and ends in .mp4, ignoring letter
 * case.
 */
package com.velvavex.zjw.utils;

import android.text.TextUtils;

/**
 * 功能描述:判断video
 */
public class VideoUtils {
    /**
     * 功能描述: 判断是否是video(以.mp4结尾)
     */
    public static synchronized boolean isVideo(String video) {
        return (!TextUtils.isEmpty(video) && video.toLowerCase().endsWith(".mp4"));
    }
}
