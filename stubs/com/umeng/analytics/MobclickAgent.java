// Stand-in for UMeng analytics (an outside statistics service; the served jar fails the JVM's verifier under
// Robolectric): page time is logged on this device, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static long resumedAt;

    public static void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
    }
}
