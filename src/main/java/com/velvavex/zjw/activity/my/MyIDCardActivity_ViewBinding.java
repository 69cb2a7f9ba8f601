/*
 * Binds the back button, title text and next button that MyIDCardActivity marks with @BindView by
 * finding each id in a root view, and unbind clears them again.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class MyIDCardActivity_ViewBinding implements Unbinder {
  private MyIDCardActivity target;

  @UiThread
  public MyIDCardActivity_ViewBinding(MyIDCardActivity target) {
    // With no root view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIDCardActivity_ViewBinding(MyIDCardActivity target, View source) {
    this.target = target;

    // A missing id or mismatched view type makes the required lookup fail.
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIDCardActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views.
    target.imb_back = null;
    target.tv_title = null;
    target.btn_next = null;
  }
}
