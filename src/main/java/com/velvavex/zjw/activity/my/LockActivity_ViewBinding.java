/*
 * Binds the three views that LockActivity marks with @BindView. Each id is looked up in a root
 * view and cast to its field's type, and unbind clears the fields again.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.velvavex.zjw.lock.LinkageGroup;
import com.velvavex.zjw.lock.Lock9View;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // With no root view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has another type, so the
    // inflated layout must contain all three views.
    target.linkage_parent_view = Utils.findRequiredViewAsType(source, R.id.linkage_parent_view, "field 'linkage_parent_view'", LinkageGroup.class);
    target.hint_desc_tv = Utils.findRequiredViewAsType(source, R.id.hint_desc_tv, "field 'hint_desc_tv'", TextView.class);
    target.lock_9_view = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'lock_9_view'", Lock9View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind is rejected, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkage_parent_view = null;
    target.hint_desc_tv = null;
    target.lock_9_view = null;
  }
}
