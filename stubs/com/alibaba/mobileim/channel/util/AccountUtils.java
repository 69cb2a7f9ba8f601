// Stand-in for Alibaba OpenIM's account ids (an outside IM service that can't be had here): a long id is "appKey:userId".
package com.alibaba.mobileim.channel.util;

public class AccountUtils {

    public static String getLongUserID(String appKey, String userId) {
        return appKey + ":" + userId;
    }

    public static String getShortUserID(String longUserId) {
        return longUserId == null ? null : longUserId.substring(longUserId.indexOf(':') + 1);
    }
}
