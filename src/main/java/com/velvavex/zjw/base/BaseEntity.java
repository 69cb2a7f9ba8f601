/*
 * Generic response envelope with getters only; T types the payload, and since there are no setters
 * or constructor, every field keeps its default until filled reflectively.
 */
package com.velvavex.zjw.base;

/**
 * 接口返回的统一结构：code 为 0 表示成功，info 为提示信息，data 为数据
 */
public class BaseEntity<T> {
    private int code;
    private String info;
    private T data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
