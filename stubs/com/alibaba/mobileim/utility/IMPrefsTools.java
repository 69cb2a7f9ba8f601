// Stand-in for Alibaba OpenIM's preference tools (an outside IM service that can't be had here): a SharedPreferences file.
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMPrefsTools {
    private static final String PREFS = "openim_prefs";

    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
