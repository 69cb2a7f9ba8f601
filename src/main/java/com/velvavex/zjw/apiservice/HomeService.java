/*
 * Declares the Retrofit endpoints for home data and home settings. Each one posts a form-encoded
 * field map and gets back the server envelope wrapping its entity.
 */
package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.home.HomeIndexEntity;
import com.velvavex.zjw.entity.home.HomeSettingEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method returns an unexecuted Call, and nothing is sent until the caller enqueues or
 * executes it.
 */
public interface HomeService {
    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("home/index")
    Call<BaseEntity<HomeIndexEntity>> getHomeIndex(@FieldMap Map<String, String> options);

    /**
     * 获取首页设置
     */
    @FormUrlEncoded
    @POST("home/setting")
    Call<BaseEntity<HomeSettingEntity>> getHomeSetting(@FieldMap Map<String, String> options);
}
