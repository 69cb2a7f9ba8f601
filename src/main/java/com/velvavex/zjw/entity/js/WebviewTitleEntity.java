/*
 * Mutable record that ties a page url to two titles, one set from script and one from the page.
 * All three fields start null, and the class does not decide which title is used.
 */
package com.velvavex.zjw.entity.js;

/**
 * @description：按url保存网页的title（js设置的title和页面的title）
 **/
public class WebviewTitleEntity {
    private String jsTitle;
    private String title;
    private String url;

    public String getJsTitle() {
        return jsTitle;
    }

    public void setJsTitle(String jsTitle) {
        this.jsTitle = jsTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
