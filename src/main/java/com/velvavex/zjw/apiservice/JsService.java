/*
 * Declares one Retrofit form-encoded POST whose response envelope carries a plain list of strings.
 */
package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The params map becomes the form body, with one field per entry.
 */
public interface JsService {
    /**
     * 获取安全域名配置
     */
    @FormUrlEncoded
    @POST("site/security")
    Call<BaseEntity<List<String>>> security(@FieldMap Map<String, String> params);
}
