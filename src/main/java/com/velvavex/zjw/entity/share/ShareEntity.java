/*
 * Describes one share option as a display name plus two int codes, type and share_type, which the
 * constructor sets together and setters can change later.
 */
package com.velvavex.zjw.entity.share;

/**
 * @description：分享的实体类
 **/
public class ShareEntity {
    /**
     * 分享的名称
     */
    private String shareName;

    /**
     * 分享的种类
     */
    private int type;

    /**
     * 分享的方式
     */
    private int share_type;

    /**
     * There is no no-arg constructor, so every instance is built with all three values, and both
     * int codes are stored unchecked.
     */
    public ShareEntity(String shareName, int type, int share_type) {
        this.shareName = shareName;
        this.type = type;
        this.share_type = share_type;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }
}
