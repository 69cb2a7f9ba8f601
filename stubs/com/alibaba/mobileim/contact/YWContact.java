// Stand-in for Alibaba OpenIM's contact (an outside IM service that can't be had here).
package com.alibaba.mobileim.contact;

public class YWContact {
    private final String userId;
    private final String showName;

    public YWContact(String userId, String showName) {
        this.userId = userId;
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public String getShowName() {
        return showName;
    }
}
