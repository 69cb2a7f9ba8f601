/*
 * One-shot setup calls for the database, the network client, the image pipeline, the fragment
 * library, crash reporting and analytics. Each call uses either the given context or the
 * Application from Utils.
 */
package com.velvavex.zjw.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.velvavex.zjw.common.AppUrls;
import com.velvavex.zjw.dbheper.DbCore;
import com.wangjing.retrofitutils.RetrofitUtils;

import me.yokeyword.fragmentation.Fragmentation;

/**
 * 应用启动时各个库的初始化
 */
public class InitUtils {
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET";

    public static void initDb() {
        // Needs Utils.init to have run first, since this passes Utils.getApp().
        DbCore.init(Utils.getApp());
    }

    /**
     * 网络请求框架，接口地址为 AppUrls.URL_HOST
     */
    public static void initRetrofit() {
        RetrofitUtils.init(AppUrls.URL_HOST);
    }

    /**
     * Fresco：开启缩放解码（ImageLoader.loadResize 按尺寸解码），用 Java 内存与解码器，不依赖 so 库
     */
    public static void initImageLoader(Context context) {
        // Must run before any drawee view or PhotoImageView load, because those call into the
        // image pipeline.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    public static void initFragmentation() {
        Fragmentation.builder().debug(false).install();
    }

    public static void initBugly(Context context) {
        // The false argument keeps the crash reporter out of debug mode.
        CrashReport.initCrashReport(context, BUGLY_APP_ID, false);
    }

    public static void initUmeng(Context context) {
        // The channel is the fixed string "umeng", and the device type marks the device as a
        // phone.
        UMConfigure.init(context, UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, UMENG_PUSH_SECRET);
    }
}
