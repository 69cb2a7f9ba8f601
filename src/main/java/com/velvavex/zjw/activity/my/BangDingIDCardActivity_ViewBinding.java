/*
 * Binds BangDingIDCardActivity's twelve view fields, including the two image views, and clears
 * them on unbind. Binding happens once in the constructor and can be undone once. The field names
 * and types here must match the activity's @BindView fields, or the assignments will not compile.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;

public class BangDingIDCardActivity_ViewBinding implements Unbinder {
  private BangDingIDCardActivity target;

  @UiThread
  public BangDingIDCardActivity_ViewBinding(BangDingIDCardActivity target) {
    // The window's decor view is searched, so setContentView must already have run before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangDingIDCardActivity_ViewBinding(BangDingIDCardActivity target, View source) {
    this.target = target;

    // Each required lookup throws right away if the id is absent or the view's type differs, and
    // the message names the field involved.
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The image views are bound as SimpleDraweeView, so the layout must use that class for both
    // ids.
    target.simpleDraweeView1 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView1, "field 'simpleDraweeView1'", SimpleDraweeView.class);
    target.simpleDraweeView2 = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView2, "field 'simpleDraweeView2'", SimpleDraweeView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_minzu = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'tv_minzu'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_jiguan = Utils.findRequiredViewAsType(source, R.id.tv_jiguan, "field 'tv_jiguan'", TextView.class);
    target.tv_youxiaoqi = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BangDingIDCardActivity target = this.target;
    // Once target is null the bindings have already been cleared, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, which ends with
    // unbind.
    target.imb_back = null;
    target.tv_title = null;
    target.simpleDraweeView1 = null;
    target.simpleDraweeView2 = null;
    target.tv_card = null;
    target.tv_name = null;
    target.tv_gender = null;
    target.tv_minzu = null;
    target.tv_address = null;
    target.tv_jiguan = null;
    target.tv_youxiaoqi = null;
    target.btn_commit = null;
  }
}
