/*
 * Assigns ten views of a ZiXunDetailFragment's layout to the fragment's fields and nulls them on
 * unbind. Each required lookup finds the view by id and casts it to the field's type, throwing
 * with the field's name if the view is absent, so the layout must contain every one of these ids.
 * The binding keeps its target until unbind, which may be called once.
 */
package com.velvavex.zjw.fragment.zixun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.velvavex.zjw.widget.AutoPlayViewPager;
import com.velvavex.zjw.widget.AutoTextView;
import com.velvavex.zjw.widget.CircleIndicator;

public class ZiXunDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private ZiXunDetailFragment target;

  @UiThread
  public ZiXunDetailFragment_ViewBinding(ZiXunDetailFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayout_viewpager = Utils.findRequiredViewAsType(source, R.id.constraintLayout_viewpager, "field 'constraintLayout_viewpager'", ConstraintLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoPlayViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.ll_hotnews = Utils.findRequiredViewAsType(source, R.id.ll_hotnews, "field 'll_hotnews'", LinearLayout.class);
    target.tv_subscript = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tv_subscript'", TextView.class);
    target.autoTextView = Utils.findRequiredViewAsType(source, R.id.autoTextView, "field 'autoTextView'", AutoTextView.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiXunDetailFragment target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer references the fragment.
    this.target = null;

    // Every bound field is cleared, so the fragment must not touch these views after unbind.
    target.swipeRefreshLayout = null;
    target.constraintLayout_viewpager = null;
    target.viewpager = null;
    target.tv_title = null;
    target.circleIndicator = null;
    target.ll_hotnews = null;
    target.tv_subscript = null;
    target.autoTextView = null;
    target.nestedscrollview = null;
    target.recyclerView = null;
  }
}
