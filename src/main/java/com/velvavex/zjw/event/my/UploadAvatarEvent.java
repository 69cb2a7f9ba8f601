/*
 * Carries a single key string, set only through the constructor.
 */
package com.velvavex.zjw.event.my;

/**
 * @description：修改头像的请求接口
 **/
public class UploadAvatarEvent {
    private String key;

    public UploadAvatarEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
