/*
 * Immutable event: the constructor fixes all six values, and they are exposed only through
 * getters, so a receiver cannot change them. tag and functionName travel unchanged alongside the
 * title, image, description and url. Any of the six may be null because nothing is checked.
 */
package com.velvavex.zjw.event.js;

/**
 * @description：H5设置分享内容
 **/
public class QfH5_SetShareInfoEvent {
    private String tag;
    private String functionName;
    private String title;
    private String image;
    private String description;
    private String url;

    public QfH5_SetShareInfoEvent(String tag, String functionName, String title, String image, String description, String url) {
        this.tag = tag;
        this.functionName = functionName;
        this.title = title;
        this.image = image;
        this.description = description;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
