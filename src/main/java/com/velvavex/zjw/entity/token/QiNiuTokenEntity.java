/*
 * Holds one upload_token string behind a getter and setter; it stays null until set.
 */
package com.velvavex.zjw.entity.token;

/**
 * @description：获取七牛上传token
 **/
public class QiNiuTokenEntity {

    private String upload_token;

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
