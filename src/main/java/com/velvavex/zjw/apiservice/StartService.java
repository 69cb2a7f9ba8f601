package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.start.StartEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 启动模块
 */
public interface StartService {
    /**
     * 启动接口
     */
    @FormUrlEncoded
    @POST("site/startup")
    Call<BaseEntity<StartEntity>> startup(@FieldMap Map<String, String> options);

}
