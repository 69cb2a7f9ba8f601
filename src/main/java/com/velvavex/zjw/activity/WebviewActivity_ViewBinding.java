/*
 * Wires the five views that WebviewActivity declares by looking up each id in a root view and
 * casting it to the field's type; the one-argument constructor uses the window's decor view as
 * that root. unbind clears those fields again and can run only once.
 */
package com.velvavex.zjw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.wangjing.androidwebview.CustomWebview;

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        // Throws if an id is missing or has the wrong view type; the message names the field.
        target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
        target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.customWebview = Utils.findRequiredViewAsType(source, R.id.customWebview, "field 'customWebview'", CustomWebview.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imv_back = null;
        target.imv_close = null;
        target.tv_title = null;
        target.customWebview = null;
        target.progressbar = null;
    }
}
