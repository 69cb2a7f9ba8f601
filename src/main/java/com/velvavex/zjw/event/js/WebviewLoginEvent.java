/*
 * Pairs a function name with a tag, both private and fixed by the constructor, which takes
 * functionName first and tag second.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：接收web传递过来的方法
 **/
public class WebviewLoginEvent {
    private String functionName;
    private String tag;

    public WebviewLoginEvent(String functionName, String tag) {
        this.functionName = functionName;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getFunctionName() {
        return functionName;
    }
}
