/*
 * Getter-only notification item: id, user fields, the created_at string, the image fields and
 * content come back exactly as received, with no parsing and no defaults beyond null and 0.
 */
package com.velvavex.zjw.entity.my;

/**
 * @description：点赞/评论通知（notice/index 的一项）
 **/
public class DianZanTongZhiEntity {

    private int id;
    private String user_icon;
    private String user_name;
    private String created_at;
    private String img;
    private String img_text;
    private String content;

    public int getId() {
        return id;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImg() {
        return img;
    }

    public String getImg_text() {
        return img_text;
    }

    public String getContent() {
        return content;
    }
}
