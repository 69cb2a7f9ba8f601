/*
 * Fills the activity's thirteen bound view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id with findRequiredViewAsType, which fails naming the field if a view is absent or of the
 * wrong type. unbind nulls every field.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;

public class JiBenZiLiaoActivity_ViewBinding implements Unbinder {
  private JiBenZiLiaoActivity target;

  @UiThread
  public JiBenZiLiaoActivity_ViewBinding(JiBenZiLiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiBenZiLiaoActivity_ViewBinding(JiBenZiLiaoActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all thirteen ids with matching view
    // types.
    target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
    target.ll_touxiang = Utils.findRequiredViewAsType(source, R.id.ll_touxiang, "field 'll_touxiang'", LinearLayout.class);
    target.simpleDraweeView_head = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView_head, "field 'simpleDraweeView_head'", SimpleDraweeView.class);
    target.ll_yonghuming = Utils.findRequiredViewAsType(source, R.id.ll_yonghuming, "field 'll_yonghuming'", LinearLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.ll_shouji = Utils.findRequiredViewAsType(source, R.id.ll_shouji, "field 'll_shouji'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_xingbie = Utils.findRequiredViewAsType(source, R.id.ll_xingbie, "field 'll_xingbie'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiBenZiLiaoActivity target = this.target;
    // Since target is cleared before the fields, a second unbind call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_back = null;
    target.ll_touxiang = null;
    target.simpleDraweeView_head = null;
    target.ll_yonghuming = null;
    target.tv_nickname = null;
    target.ll_shouji = null;
    target.tv_phone = null;
    target.ll_xingbie = null;
    target.tv_sex = null;
    target.ll_birthday = null;
    target.tv_birthday = null;
    target.ll_sign = null;
    target.tv_sign = null;
  }
}
