/*
 * Fills AboutActivity's five view fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the whole window, and unbind can run once per instance.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Any id missing from the tree, or bound to another view type, throws here, and the message
    // names the field.
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_fuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tv_fuwu'", TextView.class);
    target.tv_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target shows unbind already ran, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imb_back = null;
    target.tv_title = null;
    target.tv_fuwu = null;
    target.tv_yinsi = null;
    target.tv_version = null;
  }
}
