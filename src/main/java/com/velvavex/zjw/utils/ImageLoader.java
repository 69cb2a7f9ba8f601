/*
 * Shows an image in a Fresco drawee view, optionally decoded at a requested size, reusing the
 * view's current controller.
 */
package com.velvavex.zjw.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载（Fresco）
 */
public class ImageLoader {

    /**
     * 按给定宽高解码后显示，减少大图的内存占用
     */
    public static void loadResize(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        // A null or empty url becomes an empty Uri, so Uri.parse never receives null.
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing applies only when both sizes are positive; otherwise the image is decoded at
        // full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }
}
