/*
 * Assigns the fragment's recyclerView from source by id and type, and unbind sets it back to null.
 * The target reference is cleared before the field, so a second unbind throws
 * IllegalStateException.
 */
package com.velvavex.zjw.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  @UiThread
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // A null target means the binding was already cleared, so the second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
