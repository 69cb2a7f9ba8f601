/*
 * Binds the login screen's eight views into LoginActivity's fields, and clears them again when
 * unbound. A constructor looks each view up by id in a given view tree and casts it to the field's
 * type, and unbind sets the same fields back to null. Each instance can be unbound only once.
 */
package com.velvavex.zjw.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so this form only works once the activity's content
    // view has been set; otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted string names the field in that error, so a layout change shows up as soon as binding
    // runs.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_wangjimima = Utils.findRequiredViewAsType(source, R.id.tv_wangjimima, "field 'tv_wangjimima'", TextView.class);
    target.tv_zhuce = Utils.findRequiredViewAsType(source, R.id.tv_zhuce, "field 'tv_zhuce'", TextView.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_zhifubao = Utils.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_password = null;
    target.tv_send = null;
    target.btn_login = null;
    target.tv_wangjimima = null;
    target.tv_zhuce = null;
    target.ll_wechat = null;
    target.ll_zhifubao = null;
  }
}
