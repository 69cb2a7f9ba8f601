// Stand-in for QMUI (the served QMUI 2.x is built on AndroidX and cannot sit beside this app's support library): only the members this app calls.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class QMUIStatusBarHelper {

    /**
     * Dark status bar icons, for a light status bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /**
     * Light status bar icons, for a dark status bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        // Below API 23 nothing changes; QMUI tries vendor-specific calls there.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
