package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.zixun.ZiXunEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 楼宇资讯模块
 */
public interface ZiXunService {
    /**
     * 楼宇资讯列表
     */
    @FormUrlEncoded
    @POST("portal/index")
    Call<BaseEntity<ZiXunEntity>> getZiXunIndex(@FieldMap Map<String, String> options);

    /**
     * 楼宇资讯点赞
     */
    @FormUrlEncoded
    @POST("portal/like")
    Call<BaseEntity> like(@FieldMap Map<String, String> options);

    /**
     * 收藏楼宇资讯
     */
    @FormUrlEncoded
    @POST("portal/collect")
    Call<BaseEntity> collect(@FieldMap Map<String, String> options);

    /**
     * 评论楼宇资讯
     */
    @FormUrlEncoded
    @POST("portal/reply")
    Call<BaseEntity> reply(@FieldMap Map<String, String> options);
}
