// Stand-in for UMeng share's image (an outside share service that can't be had here): an image URL, file path or drawable resource, handed on as a Uri.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, String image) {
        uri = TextUtils.isEmpty(image) ? null : image.contains("://") ? Uri.parse(image) : Uri.fromFile(new File(image));
    }

    public UMImage(Context context, int resId) {
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public Uri toUri() {
        return uri;
    }
}
