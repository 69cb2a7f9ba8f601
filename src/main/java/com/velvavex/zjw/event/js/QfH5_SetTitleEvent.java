/*
 * title is fixed at construction, but tag is set later through setTag, so tag is null until that
 * call.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：H5设置页面title
 **/
public class QfH5_SetTitleEvent {
    private String tag;
    private String title;

    public QfH5_SetTitleEvent(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
