/*
 * Binds the back button, title, refresh layout and list of a DianZanTongZhiActivity to its fields,
 * looked up under a root view, and nulls those fields on unbind(), which is allowed only once.
 */
package com.velvavex.zjw.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class DianZanTongZhiActivity_ViewBinding implements Unbinder {
  private DianZanTongZhiActivity target;

  @UiThread
  public DianZanTongZhiActivity_ViewBinding(DianZanTongZhiActivity target) {
    // Without an explicit root the decor view is searched, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DianZanTongZhiActivity_ViewBinding(DianZanTongZhiActivity target, View source) {
    this.target = target;

    // Throws at bind time if an id is missing from the layout or the view has another type.
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianZanTongZhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind() hit the check above and throw.
    this.target = null;

    target.imb_back = null;
    target.tv_title = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
