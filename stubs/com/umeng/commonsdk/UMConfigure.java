// Stand-in for UMeng common: the served jars carry bytecode that fails the JVM's verifier under Robolectric
// ("Expecting a stackmap frame"), and UMeng's statistics service can't be had here. Only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // Only logs; nothing is initialised.
        Log.d("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
