/*
 * Bundles a tag, an int duration and a script callback name. Unlike UploadImageEvent, all three
 * fields also have setters, so a handler can change them after the constructor fills them.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：上传视频
 **/
public class UploadVideoEvent {
    String tag;
    /**
     * duration is stored exactly as given; no unit or range is enforced here.
     */
    int duration;
    String jsCallBackName;

    public void setJsCallBackName(String jsCallBackName) {
        this.jsCallBackName = jsCallBackName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getTag() {
        return tag;
    }




    public String getJsCallBackName() {
        return jsCallBackName;
    }

    public UploadVideoEvent(String tag, int duration, String jsCallBackName) {
        this.tag = tag;
        this.duration=duration;
        this.jsCallBackName = jsCallBackName;
    }

}
