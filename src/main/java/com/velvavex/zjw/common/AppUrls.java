/*
 * Holds the API base address, an image host and an app key.
 */
package com.velvavex.zjw.common;

/**
 * Description: url
 */

public class AppUrls {

    public static final String URL_HOST = "https://app.example/api/";

    public static final String AVATER_URL = "http://img.app.example/";
    /**
     * Ends in post_id/, so a post id is appended.
     */
    public static final String ZIXUN_DETAIL = "http://app.example/wap/portal/info/post_id/";
    /**
     * Not final, so it can be reassigned.
     */
    public static String APP_KEY = "YOUR_APP_KEY";
}
