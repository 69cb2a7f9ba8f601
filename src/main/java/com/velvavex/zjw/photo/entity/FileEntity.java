/*
 * Holds one media-store entry as PhotoActivity.queryMedia creates it: a type code, the file path
 * and, for videos, a duration. It has no setters.
 */
package com.velvavex.zjw.photo.entity;

/**
 * 相册中的一个文件：图片（type 1）或视频（type 2），视频带时长（毫秒）
 */
public class FileEntity {
    private int type;
    private String path;
    private long duration;

    public FileEntity(int type, String path, long duration) {
        this.type = type;
        this.path = path;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
