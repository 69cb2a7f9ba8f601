/*
 * Declares a single Retrofit POST with no parameters, whose envelope carries the upload token
 * entity.
 */
package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.token.QiNiuTokenEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface TokenService {

    /**
     * 获取七牛云token
     */
    @POST("ajax/uploadToken")
    Call<BaseEntity<QiNiuTokenEntity>> getToken();

}
