/*
 * One notification toggle read from the list response. ignore_notice is the only field with a
 * setter, so its state can change after loading while item and item_name stay fixed.
 */
package com.velvavex.zjw.entity.my;

/**
 * 重要消息通知的一项开关（notice/alertList）
 */
public class XinXiaoXiTongZhiEntity {
    private int item;
    private String item_name;
    /**
     * true 表示该项通知已屏蔽，开关显示为关
     */
    private boolean ignore_notice;

    public int getItem() {
        return item;
    }

    public String getItem_name() {
        return item_name;
    }

    public boolean isIgnore_notice() {
        return ignore_notice;
    }

    public void setIgnore_notice(boolean ignore_notice) {
        this.ignore_notice = ignore_notice;
    }
}
