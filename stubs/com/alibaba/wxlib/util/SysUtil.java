// Stand-in for Alibaba OpenIM's wxlib (an outside IM service that can't be had here): keeps the application and tells the IM service process apart.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** True only in a process whose name ends with ":TcmsService". */
    public static boolean isTCMSServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName != null && info.processName.endsWith(":TcmsService");
            }
        }
        return false;
    }
}
