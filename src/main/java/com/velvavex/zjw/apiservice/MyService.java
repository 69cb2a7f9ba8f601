package com.velvavex.zjw.apiservice;

import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.entity.my.DianZanTongZhiEntity;
import com.velvavex.zjw.entity.my.RealCardEntity;
import com.velvavex.zjw.entity.my.RealIndexEntity;
import com.velvavex.zjw.entity.my.XinXiaoXiTongZhiEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 个人中心模块
 */
public interface MyService {
    /**
     * 完善用户信息
     */
    @POST("member/edit")
    @FormUrlEncoded
    Call<BaseEntity> edit(@FieldMap Map<String, String> options);

    /**
     * 更改头像
     */
    @POST("member/avatar")
    @FormUrlEncoded
    Call<BaseEntity> avatar(@FieldMap Map<String, String> options);

    /**
     * 更改绑定手机号
     */
    @POST("member/changeMobile")
    @FormUrlEncoded
    Call<BaseEntity> changeMobile(@FieldMap Map<String, String> options);

    /**
     * 实名认证
     */
    @POST("real/examine")
    @FormUrlEncoded
    Call<BaseEntity> realExamine(@FieldMap Map<String, String> options);

    /**
     * 获取用户实名认证状态
     */
    @POST("real/card")
    @FormUrlEncoded
    Call<BaseEntity<RealCardEntity>> realCard(@FieldMap Map<String, String> options);

    /**
     * 绑定解绑三方账号
     */
    @FormUrlEncoded
    @POST("member/thirdAccount")
    Call<BaseEntity> thirdAccount(@FieldMap Map<String, String> options);

    /*********************************************** 消息通知 *************************************************************/
    /**
     * 点赞、回复、打赏消息通知列表
     */
    @FormUrlEncoded
    @POST("notice/index")
    Call<BaseEntity<List<DianZanTongZhiEntity>>> notice(@FieldMap Map<String, String> options);

    /**
     * 修改消息通知提示状态
     */
    @FormUrlEncoded
    @POST("notice/alertChange")
    Call<BaseEntity> alertChange(@FieldMap Map<String, String> options);

    /**
     * 重要消息通知列表
     */
    @FormUrlEncoded
    @POST("notice/alertList")
    Call<BaseEntity<List<XinXiaoXiTongZhiEntity>>> alertList(@FieldMap Map<String, String> options);

    /**
     * 获取实名认证审核详情
     */
    @FormUrlEncoded
    @POST("real/index")
    Call<BaseEntity<RealIndexEntity>> realIndex(@FieldMap Map<String, String> options);
}
