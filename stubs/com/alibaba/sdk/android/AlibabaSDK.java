// Stand-in for the Alibaba SDK (an outside service that can't be had here): init answers onSuccess on the main thread; getService hands out the media service.
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;

public class AlibabaSDK {
    private static final MediaService MEDIA_SERVICE = new MediaService();

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never calls onFailure, unlike the real SDK, whose init can fail.
                callback.onSuccess();
            }
        });
    }

    public static <T> T getService(Class<T> type) {
        return type == MediaService.class ? type.cast(MEDIA_SERVICE) : null;
    }
}
