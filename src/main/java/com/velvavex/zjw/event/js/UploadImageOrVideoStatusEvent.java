/*
 * Immutable upload outcome. success flags the result, while tag and jsCallBackName travel
 * unchanged for the receiver. json is passed through as an already serialized string, so this
 * event neither parses nor validates it.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：js上传图片/视频的结果，json为 {"key":[...]}
 **/
public class UploadImageOrVideoStatusEvent {
    private boolean success;
    private String tag;
    private String jsCallBackName;
    private String json;

    public UploadImageOrVideoStatusEvent(boolean success, String tag, String jsCallBackName, String json) {
        this.success = success;
        this.tag = tag;
        this.jsCallBackName = jsCallBackName;
        this.json = json;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTag() {
        return tag;
    }

    public String getJsCallBackName() {
        return jsCallBackName;
    }

    public String getJson() {
        return json;
    }
}
