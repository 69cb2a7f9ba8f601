// Stand-in for Alibaba OpenIM's account tools (an outside IM service that can't be had here): reads the app key from a long id "appKey:userId".
package com.alibaba.mobileim.utility;

public class AccountInfoTools {

    public static String getAppkeyFromUserId(String longUserId) {
        int i = longUserId == null ? -1 : longUserId.indexOf(':');
        return i < 0 ? "" : longUserId.substring(0, i);
    }
}
