/*
 * Finds the eight views of SettingActivity by id, the back image, six row layouts and the logout
 * button, and assigns them to its fields. unbind clears them. findRequiredViewAsType throws if an
 * id is missing or the view's class differs, so layout and field types have to agree. Binding has
 * to finish before init, because initListener attaches listeners to these fields.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root. It needs the content layout already set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
    // The rows are typed as LinearLayout, so the layout must use exactly that class, or a subclass
    // of it, for each row id.
    target.ll_zhifushezhi = Utils.findRequiredViewAsType(source, R.id.ll_zhifushezhi, "field 'll_zhifushezhi'", LinearLayout.class);
    target.ll_mimashezhi = Utils.findRequiredViewAsType(source, R.id.ll_mimashezhi, "field 'll_mimashezhi'", LinearLayout.class);
    target.ll_xinxiaoxitongzhi = Utils.findRequiredViewAsType(source, R.id.ll_xinxiaoxitongzhi, "field 'll_xinxiaoxitongzhi'", LinearLayout.class);
    target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
    target.ll_tongyong = Utils.findRequiredViewAsType(source, R.id.ll_tongyong, "field 'll_tongyong'", LinearLayout.class);
    target.ll_guanyu = Utils.findRequiredViewAsType(source, R.id.ll_guanyu, "field 'll_guanyu'", LinearLayout.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // unbind works once. target is nulled before the fields are cleared, so any later call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.imv_back = null;
    target.ll_zhifushezhi = null;
    target.ll_mimashezhi = null;
    target.ll_xinxiaoxitongzhi = null;
    target.ll_yinsi = null;
    target.ll_tongyong = null;
    target.ll_guanyu = null;
    target.btn_logout = null;
  }
}
