/*
 * Bundles a tag, a url and a script callback name, fixed at construction. The fields are
 * package-private, so classes in the same package can still reassign them directly.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：获取scanJs扫码后的回调
 **/
public class ScanJsCallbackNameEvent {
    String tag;
    String url;
    String scanJsCallbackName;

    public ScanJsCallbackNameEvent(String tag, String url, String scanJsCallbackName) {
        this.tag = tag;
        this.url = url;
        this.scanJsCallbackName = scanJsCallbackName;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getScanJsCallbackName() {
        return scanJsCallbackName;
    }


}
