/*
 * Sets up process-wide services when the app starts and keeps static state shared across screens.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate stores the instance, runs
 * utility, database, network, image-loader, fragment, crash-report and analytics setup in that
 * order, then starts IM setup. IM setup stops early in the TCMS service process; otherwise it
 * starts the YW SDK and feedback, then the Alibaba SDK asynchronously. Static image-path lists, a
 * whitelist and a HomeFragment2 reference are shared through static accessors.
 */
package com.velvavex.zjw;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.wxlib.util.SysUtil;
import com.velvavex.zjw.fragment.HomeFragment2;
import com.velvavex.zjw.utils.InitUtils;
import com.velvavex.zjw.utils.Utils;
import com.taobao.openimui.sample.InitHelper;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    public static final String NAMESPACE = "openimdemo";
    private static final String TAG = "MyApplication";


    public static MyApplication mContext;
    public static List<String> imagPathInPhone = new ArrayList<>();
    public static List<String> mSeletedImg = new ArrayList<>();


    private static List<String> wihteList;
    private static HomeFragment2 homeFragment2;

    public static List<String> getWihteList() {
        return wihteList;
    }

    public static void setWihteList(List<String> wihteList) {
        MyApplication.wihteList = wihteList;
    }

    public static HomeFragment2 getHomeFragment2() {
        return homeFragment2;
    }

    public static void setHomeFragment2(HomeFragment2 homeFragment2) {
        MyApplication.homeFragment2 = homeFragment2;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load by the time the setup
        // code below uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any code they run can reach the application through
        // mContext.
        mContext = this;
        Utils.init(this);//初始化utils库
        InitUtils.initDb();//数据库
        InitUtils.initRetrofit();//初始化网络请求框架
        InitUtils.initImageLoader(this);//初始化图片加载器
        InitUtils.initFragmentation();
        InitUtils.initBugly(this);//异常崩溃收集框架
        InitUtils.initUmeng(this);
        initIM();
    }

    private void initIM() {
        // This check also hands the application to SysUtil, which is why it comes before the IM
        // SDK calls.
        if (mustRunFirstInsideApplicationOnCreate()){
            return;
        }
        InitHelper.initYWSDK(this);
        InitHelper.initFeedBack(this);
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                // On success, HTTP DNS and SDK logging are switched on for the media service.
                Log.e(TAG, "-----initTaeSDK----onSuccess()-------");
                //图片视频服务
                MediaService mMediaService = AlibabaSDK.getService(MediaService.class);
                //开启httpDNS
                MediaService.enableHttpDNS();
                //开启sdk日志记录
                MediaService.enableLog();
            }

            @Override
            public void onFailure(int code, final String msg) {
                // On failure, only the code and message are logged, and those media options stay
                // off.
                Log.e(TAG, "-------onFailure----msg:" + msg + "  code:" + code);
            }
        });

    }


    /**
     * 对于主进程和TCMSService进程，Application的onCreate函数都会执行。
     * 返回当前是否为TCMSService进程，是则跳过后续的初始化。
     */
    private boolean mustRunFirstInsideApplicationOnCreate() {
        // 必须放在ApplicationOnCreate裏面前面執行
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
            return true;
        }
        return false;
    }

    public static List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public static void setImagPathInPhone(List<String> imagPathInPhone) {
        MyApplication.imagPathInPhone = imagPathInPhone;
    }

    public static List<String> getmSeletedImg() {
        // If a setter stored null, a new empty list is created and kept here.
        if (mSeletedImg != null)
            return mSeletedImg;
        mSeletedImg = new ArrayList<>();
        return mSeletedImg;
    }

    public static void setmSeletedImg(List<String> imgs) {
        mSeletedImg = imgs;
    }

    public static void removemSeletedImg() {
        // Clears the shared list in place, so callers holding the same list see it emptied; unlike
        // the getter, this does not replace a null list.
        mSeletedImg.clear();
    }
}
