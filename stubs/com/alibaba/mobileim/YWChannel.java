// Stand-in for Alibaba OpenIM's channel (an outside IM service that can't be had here): the network state comes from ConnectivityManager.
package com.alibaba.mobileim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {
    private static final YWChannel INSTANCE = new YWChannel();
    private final NetWorkState netWorkState = new NetWorkState();

    public static YWChannel getInstance() {
        return INSTANCE;
    }

    public NetWorkState getNetWorkState() {
        return netWorkState;
    }

    public static class NetWorkState {
        /** True when the device has no connected network; false when the application is not known yet. */
        public boolean isNetWorkNull() {
            Context context = SysUtil.getApplication();
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        }
    }
}
