/*
 * key starts as an empty list, so getKey returns null only if deserialization writes null into it.
 */
package com.velvavex.zjw.entity.js;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：js上传图片/视频后回传给页面的结果 {"key":[...]}
 **/
public class JsUploadCallBack {
    private List<String> key = new ArrayList<>();

    public List<String> getKey() {
        return key;
    }
}
