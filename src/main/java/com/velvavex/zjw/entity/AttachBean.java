/*
 * Serializable image descriptor; the constructor sets only name, and with no setters, width and
 * height stay 0 afterwards.
 */
package com.velvavex.zjw.entity;

import java.io.Serializable;

/**
 * @description：查看大图的一张图片，name为图片地址，宽高未知时为0
 **/
public class AttachBean implements Serializable {
    private String name;
    private int width;
    private int height;

    public AttachBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
