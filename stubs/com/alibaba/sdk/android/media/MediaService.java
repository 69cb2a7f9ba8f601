// Stand-in for the Alibaba SDK's media service (an outside image/video service that can't be had here): its switches only log.
package com.alibaba.sdk.android.media;

import android.util.Log;

public class MediaService {
    private static final String TAG = "MediaService";

    public static void enableHttpDNS() {
        Log.i(TAG, "enableHttpDNS: no outside media service here");
    }

    public static void enableLog() {
        Log.i(TAG, "enableLog: no outside media service here");
    }
}
