/*
 * Finds the three views of MyIdCardShenHeZhongActivity by id and stores them in its fields, then
 * nulls them in unbind. A missing id or a view of the wrong type makes findRequiredViewAsType
 * throw while binding.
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

public class MyIdCardShenHeZhongActivity_ViewBinding implements Unbinder {
  private MyIdCardShenHeZhongActivity target;

  @UiThread
  public MyIdCardShenHeZhongActivity_ViewBinding(MyIdCardShenHeZhongActivity target) {
    // The decor view is the root, so the layout must be inflated before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdCardShenHeZhongActivity_ViewBinding(MyIdCardShenHeZhongActivity target, View source) {
    this.target = target;

    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_exit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btn_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdCardShenHeZhongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imb_back = null;
    target.tv_title = null;
    target.btn_exit = null;
  }
}
