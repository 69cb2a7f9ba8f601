/*
 * Finds the five views of MyIdCardShenHeChengGongActivity by id and stores them in its
 * package-visible fields, then clears them again in unbind. Each lookup goes through
 * findRequiredViewAsType, which fails if the id is absent or the view has another type.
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

public class MyIdCardShenHeChengGongActivity_ViewBinding implements Unbinder {
  private MyIdCardShenHeChengGongActivity target;

  @UiThread
  public MyIdCardShenHeChengGongActivity_ViewBinding(MyIdCardShenHeChengGongActivity target) {
    // Uses the window's decor view as the search root. So the layout must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdCardShenHeChengGongActivity_ViewBinding(MyIdCardShenHeChengGongActivity target,
      View source) {
    this.target = target;

    // The quoted field description is only used to name the field in the error thrown when the
    // lookup fails.
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdCardShenHeChengGongActivity target = this.target;
    // Unbinding works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbinding.
    target.imb_back = null;
    target.tv_title = null;
    target.tv_idcard = null;
    target.tv_name = null;
    target.tv_sex = null;
  }
}
