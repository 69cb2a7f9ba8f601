/*
 * Detects GIF image addresses and rewrites them so the image service returns a static JPEG version
 * instead.
 */
package com.velvavex.zjw.utils;

import android.text.TextUtils;

/**
 * @describe url格式化
 */
public class UrlFormat {

    /**
     * This suffix is added to an image-processing parameter string to ask for JPEG output.
     */
    public static final String PL_GIF_THUMB = "/format/jpg";

    /**
     * 判断是否 是 gif
     */
    public static boolean isGifUrl(String url) {
        // url must be non-null because it is lowercased directly. The lowercasing means ".GIF" and
        // ".gif" both match.
        String lowerCase = url.toLowerCase();
        if(lowerCase.contains(".gif")){
            return true;
        }else{
            return false;
        }
    }

    public static String getGif2JpgUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        // Unlike isGifUrl, this match is case-sensitive. "a.gif" becomes
        // "a.gif?imageView2/2/format/jpg", and an address that already has imageView2 parameters
        // just gets "/format/jpg" appended.
        if(url.contains(".gif")){
            if(url.contains("imageView2")){
                url += PL_GIF_THUMB;
            }else {
                url += "?imageView2/2" + PL_GIF_THUMB;
            }
        }
        return url;
    }
}
