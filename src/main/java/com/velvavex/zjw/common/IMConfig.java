package com.velvavex.zjw.common;

/**
 * 类似微信的消息模块要点击进去聊天界面的类型。
 */

public class IMConfig {
    /**
     * 官方服务
     */
    public static final String official_service = "official_service";
    /**
     * 互动交流
     */
    public static final String reply_notice = "reply_notice";
    /**
     * 系统通知
     */
    public static final String system_notice = "system_notice";
    /**
     * 爱微警
     */
    public static final String cute_police = "cute_police";
    /**
     * 口袋警务
     */
    public static final String pocket_notice = "pocket_notice";
    /**
     * 点赞提醒
     */
    public static final String like_notice = "like_notice";
}
