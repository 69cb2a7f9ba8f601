// Stand-in for UMeng share (an outside share service that can't be had here): share() hands the share to the platform's app the way a device does, with an ACTION_SEND intent aimed at its package; nothing leaves the machine here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** Extras besides Intent.EXTRA_SUBJECT (title), EXTRA_TEXT (text or description) and EXTRA_STREAM (image). */
    public static final String EXTRA_URL = "com.umeng.socialize.extra.URL";
    public static final String EXTRA_PLATFORM = "com.umeng.socialize.extra.PLATFORM";
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.putExtra(EXTRA_PLATFORM, platform.name());
        String body = text;
        UMImage picture = image;
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(EXTRA_URL, web.getUrl());
            body = web.getDescription() != null ? web.getDescription() : text;
            picture = web.getThumb();
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        Uri stream = picture == null ? null : picture.toUri();
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        intent.setType(stream != null && web == null ? "image/*" : "text/plain");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app takes shares for " + platform, e);
        }
    }
}
