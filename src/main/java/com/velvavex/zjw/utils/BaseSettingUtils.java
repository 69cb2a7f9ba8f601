/*
 * Keeps one lazily created instance that fetches the home settings from the server and caches them
 * in a static field. getBaseSettingEntity starts an asynchronous request only when isNeedRequest
 * reports the cache as missing or incomplete. It returns whatever is cached at that moment and
 * later reports the outcome through the registered listener. The string getters read the cache
 * under the instance lock and return an empty string until a fetch has succeeded.
 */
package com.velvavex.zjw.utils;

import android.text.TextUtils;

import com.velvavex.zjw.apiservice.HomeService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.home.HomeSettingEntity;
import com.velvavex.zjw.js.SystemCookieUtil;
import com.wangjing.retrofitutils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 基础设置工具类
 */

public class BaseSettingUtils {
    private static volatile BaseSettingUtils instance;
    /**
     * Static, so one cache is shared by the whole process; it is written both by the network
     * callback and by setBaseSettingDataEntity.
     */
    private static HomeSettingEntity baseSettingDataEntity;
    private Call<BaseEntity<HomeSettingEntity>> baseCallEntityCall;
    private BaseSettingListener baseSettingListener=null;
    private BaseSettingUtils(){
    }

    /**
     * Registering a listener triggers a fetch at once. The listener then hears the result either
     * later from the callback or, when the cache is already complete, straight away with true.
     */
    public void setBaseSettingListener(BaseSettingListener baseSettingListener) {
        this.baseSettingListener = baseSettingListener;
        getBaseSettingEntity();
    }

    public static BaseSettingUtils getInstance() {
        // The volatile field lets this unlocked check skip locking once the instance exists, while
        // the second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized(BaseSettingUtils.class) {
                if (instance == null) {
                    instance = new BaseSettingUtils();
                }
            }
        }
        return instance;
    }

    public synchronized void setBaseSettingDataEntity(HomeSettingEntity baseSettingDataEntity) {
        BaseSettingUtils.baseSettingDataEntity = baseSettingDataEntity;
    }

    public HomeSettingEntity getBaseSettingEntity() {
        if(isNeedRequest()) {
            synchronized (BaseSettingUtils.class) {
                baseCallEntityCall = RetrofitUtils.creatBaseApi(HomeService.class)
                        .getHomeSetting(ApiParams.getParamsInstance(null));
                baseCallEntityCall.enqueue(new MyCallback<BaseEntity<HomeSettingEntity>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<HomeSettingEntity>> response, boolean isCache) {

                        // Success needs a body with code 0 and non-null data. Any other response,
                        // like a failure in onFail, reports false and leaves the cached entity as
                        // it was.
                        if (response.body() != null && response.body().getCode() == 0) {
                            if(response.body().getData()!=null){
                                baseSettingDataEntity = response.body().getData();
                                if(baseSettingListener!=null){
                                    baseSettingListener.onBaseSettingSucceed(true);
                                }
                            }else {
                                if(baseSettingListener!=null){
                                    baseSettingListener.onBaseSettingSucceed(false);
                                }
                            }
                        }else {
                            if(baseSettingListener!=null){
                                baseSettingListener.onBaseSettingSucceed(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if(baseSettingListener!=null){
                            baseSettingListener.onBaseSettingSucceed(false);
                        }
                    }
                });
            }
        }else {
            if(baseSettingListener!=null){
                baseSettingListener.onBaseSettingSucceed(true);
            }

        }
        // When a request was needed, this returns before the call completes, so it is the previous
        // value (null on first use) and fresh data arrives only through the listener.
        return baseSettingDataEntity;
    }

    public interface BaseSettingListener{
        public void onBaseSettingSucceed(boolean isSuccess);
    }



    public synchronized  String getAssign_name(){
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getAssign_name();
    }

    public synchronized String getAssign_url() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getAssign_url();
    }



    public synchronized String getShare_app_title() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getShare_app_title();
    }


    public synchronized String getShare_app_content() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getShare_app_content();
    }



    public synchronized String getShare_app_img() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getShare_app_img();
    }

    public synchronized String getShare_app_url() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getShare_app_url();
    }


    public synchronized String getReport_url() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getReport_url();
    }


    public synchronized String getReport_icon() {
        return baseSettingDataEntity==null?"":baseSettingDataEntity.getReport_icon();
    }



    public synchronized boolean isNeedRequest(){
        // A cached entity whose share title is null or empty still counts as missing, so each
        // later call requests the settings again until a response supplies a title.
        return baseSettingDataEntity==null|| TextUtils.isEmpty(baseSettingDataEntity.getShare_app_title());
    }

    /**
     * Reinitialises Retrofit and removes the cookies, but the cached entity is kept, so the
     * getters go on returning the old settings.
     */
    public synchronized void clearBaseSetting(){
        InitUtils.initRetrofit();
        SystemCookieUtil.removeCookie(Utils.getTopActivityOrApp());
    }

}
