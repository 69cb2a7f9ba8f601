/*
 * Fills the target's recyclerView and tv_cancel fields from source by id and type. unbind sets
 * both fields back to null so the target no longer points at the layout. The target reference
 * itself is cleared first, which makes any later unbind call throw.
 */
package com.velvavex.zjw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

/**
 * Binds the views of a ShareDialogAll layout to its fields and clears them again on unbind.
 */
public class ShareDialogAll_ViewBinding implements Unbinder {
  private ShareDialogAll target;

  @UiThread
  public ShareDialogAll_ViewBinding(ShareDialogAll target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogAll target = this.target;
    // A null target means unbind already ran, so the second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_cancel = null;
  }
}
