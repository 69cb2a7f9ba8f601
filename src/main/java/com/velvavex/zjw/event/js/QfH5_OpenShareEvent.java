/*
 * Holds a tag and a platform code, both set by callers after creation.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：H5调用打开分享
 **/
public class QfH5_OpenShareEvent {
    protected String tag;


    /**
     * platform starts at -1 rather than the int default 0, marking that no platform has been set
     * yet.
     */
    private int platform = -1;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
