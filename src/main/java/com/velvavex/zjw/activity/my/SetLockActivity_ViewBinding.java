/*
 * Finds the five views of SetLockActivity by id, including its LinkageGroup and Lock9View, and
 * stores them in its fields. unbind clears them. Each lookup checks the view's type, so a layout
 * entry of another class fails at bind time instead of at first use.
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
import com.velvavex.zjw.lock.LinkageGroup;
import com.velvavex.zjw.lock.Lock9View;

public class SetLockActivity_ViewBinding implements Unbinder {
  private SetLockActivity target;

  @UiThread
  public SetLockActivity_ViewBinding(SetLockActivity target) {
    // The decor view serves as the lookup root. The activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLockActivity_ViewBinding(SetLockActivity target, View source) {
    this.target = target;

    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.linkage_parent_view = Utils.findRequiredViewAsType(source, R.id.linkage_parent_view, "field 'linkage_parent_view'", LinkageGroup.class);
    target.hint_desc_tv = Utils.findRequiredViewAsType(source, R.id.hint_desc_tv, "field 'hint_desc_tv'", TextView.class);
    // Lock9View here must match the custom class used in the layout, or the typed lookup throws.
    target.lock_9_view = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'lock_9_view'", Lock9View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLockActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled only after the target reference is dropped, so the activity no longer
    // holds its views.
    target.imb_back = null;
    target.tv_title = null;
    target.linkage_parent_view = null;
    target.hint_desc_tv = null;
    target.lock_9_view = null;
  }
}
