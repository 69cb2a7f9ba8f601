/*
 * Binds seven views of a ZiXunFragment's layout to the fragment's fields and clears them on
 * unbind. The constructor finds each view by id and casts it to the field's type; ButterKnife's
 * required lookup throws, naming the field, if a view is absent.
 */
package com.velvavex.zjw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.velvavex.zjw.widget.NoHScrollFixedViewPager;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

public class ZiXunFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private ZiXunFragment target;

  @UiThread
  public ZiXunFragment_ViewBinding(ZiXunFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.crossButton = Utils.findRequiredViewAsType(source, R.id.crossButton, "field 'crossButton'", CrossAnimationButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoHScrollFixedViewPager.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlTabRight = Utils.findRequiredViewAsType(source, R.id.rl_tab_right, "field 'rlTabRight'", FrameLayout.class);
    target.rl_channel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rl_channel'", RelativeLayout.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiXunFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.tabLayout = null;
    target.crossButton = null;
    target.viewpager = null;
    target.rlTab = null;
    target.rlTabRight = null;
    target.rl_channel = null;
    target.btn_edit = null;
  }
}
