package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.LoginEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录注册模块
 */
public interface LoginService {

    /**
     * 发送登录/注册验证码
     */
    @POST("member/sendForLogin")
    @FormUrlEncoded
    Call<BaseEntity> sendVerifyCode(@FieldMap Map<String, String> options);

    /**
     * 验证码登录/注册
     */
    @POST("member/verifyCodeLogin")
    @FormUrlEncoded
    Call<BaseEntity<LoginEntity>> login(@FieldMap Map<String, String> options);

    /**
     * 第三方账号登录/注册
     */
    @POST("member/thirdLogin")
    @FormUrlEncoded
    Call<BaseEntity<LoginEntity>> thirdLogin(@FieldMap Map<String, String> options);
}
