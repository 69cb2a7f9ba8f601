/*
 * Connects MyFragment's annotated fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id in source and stores the typed view on the fragment.
 * unbind clears every field, which is why MyFragment checks tv_username for null before
 * refreshing.
 */
package com.velvavex.zjw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the sign that the bindings
   * are still live.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field text if the id is missing
    // from source or the view is not of the requested class, so every listed view must exist in
    // the layout passed as source.
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_wodejifen = Utils.findRequiredViewAsType(source, R.id.ll_wodejifen, "field 'll_wodejifen'", LinearLayout.class);
    target.ll_wodedianzizhengzhao = Utils.findRequiredViewAsType(source, R.id.ll_wodedianzizhengzhao, "field 'll_wodedianzizhengzhao'", LinearLayout.class);
    target.ll_wodeshoucang = Utils.findRequiredViewAsType(source, R.id.ll_wodeshoucang, "field 'll_wodeshoucang'", LinearLayout.class);
    target.ll_saoyisao = Utils.findRequiredViewAsType(source, R.id.ll_saoyisao, "field 'll_saoyisao'", LinearLayout.class);
    target.ll_shirenrenzheng = Utils.findRequiredViewAsType(source, R.id.ll_shirenrenzheng, "field 'll_shirenrenzheng'", LinearLayout.class);
    target.ll_wodecheliang = Utils.findRequiredViewAsType(source, R.id.ll_wodecheliang, "field 'll_wodecheliang'", LinearLayout.class);
    target.ll_wodeyewu = Utils.findRequiredViewAsType(source, R.id.ll_wodeyewu, "field 'll_wodeyewu'", LinearLayout.class);
    target.ll_shezhi = Utils.findRequiredViewAsType(source, R.id.ll_shezhi, "field 'll_shezhi'", LinearLayout.class);
    target.ll_yaoqinghaoyou = Utils.findRequiredViewAsType(source, R.id.ll_yaoqinghaoyou, "field 'll_yaoqinghaoyou'", LinearLayout.class);
    target.ll_fenxiangzhaojingwang = Utils.findRequiredViewAsType(source, R.id.ll_fenxiangzhaojingwang, "field 'll_fenxiangzhaojingwang'", LinearLayout.class);
    target.ll_chanpinfankui = Utils.findRequiredViewAsType(source, R.id.ll_chanpinfankui, "field 'll_chanpinfankui'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a second unbind
    // call throws IllegalStateException instead of running again.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be released while the fragment object lives
    // on.
    target.tv_setting = null;
    target.simpleDraweeView = null;
    target.tv_username = null;
    target.tv_phone = null;
    target.ll_wodejifen = null;
    target.ll_wodedianzizhengzhao = null;
    target.ll_wodeshoucang = null;
    target.ll_saoyisao = null;
    target.ll_shirenrenzheng = null;
    target.ll_wodecheliang = null;
    target.ll_wodeyewu = null;
    target.ll_shezhi = null;
    target.ll_yaoqinghaoyou = null;
    target.ll_fenxiangzhaojingwang = null;
    target.ll_chanpinfankui = null;
  }
}
