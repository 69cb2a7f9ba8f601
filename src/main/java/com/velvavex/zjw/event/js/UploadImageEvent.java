/*
 * Bundles a tag, an int num and a script callback name, set once by the constructor. The fields
 * are package-private and have getters but no setters.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：获取图片后的回调
 **/
public class UploadImageEvent {
    String tag;
    int num;
    String jsCallBackName;

    public UploadImageEvent(String tag, int num, String jsCallBackName) {
        this.tag = tag;
        this.num=num;
        this.jsCallBackName = jsCallBackName;
    }

    public String getTag() {
        return tag;
    }

    public String getJsCallBackName() {
        return jsCallBackName;
    }

    public int getNum() {
        return num;
    }
}
