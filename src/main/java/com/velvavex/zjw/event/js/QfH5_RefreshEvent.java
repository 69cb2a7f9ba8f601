/*
 * Carries only a tag, which stays null after construction until setTag is called.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：调用js方法中的刷新
 **/
public class QfH5_RefreshEvent {
    protected String tag;

    public QfH5_RefreshEvent() {
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
