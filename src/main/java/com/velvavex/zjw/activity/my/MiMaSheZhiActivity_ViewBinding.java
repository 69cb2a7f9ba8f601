/*
 * Binds the four views that MiMaSheZhiActivity marks with @BindView: the back image, the toggle,
 * the card and the change-pattern row. Each id is found in a root view and cast to its field's
 * type, and unbind clears the fields.
 */
package com.velvavex.zjw.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.velvavex.zjw.widget.ToggleButton;

public class MiMaSheZhiActivity_ViewBinding implements Unbinder {
  private MiMaSheZhiActivity target;

  @UiThread
  public MiMaSheZhiActivity_ViewBinding(MiMaSheZhiActivity target) {
    // With no root view given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiMaSheZhiActivity_ViewBinding(MiMaSheZhiActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the required lookup fail, so the layout must
    // provide all four views.
    target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    target.cardView_2 = Utils.findRequiredViewAsType(source, R.id.cardView_2, "field 'cardView_2'", CardView.class);
    target.ll_xiugaishoushimima = Utils.findRequiredViewAsType(source, R.id.ll_xiugaishoushimima, "field 'll_xiugaishoushimima'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiMaSheZhiActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.imv_back = null;
    target.toggleButton = null;
    target.cardView_2 = null;
    target.ll_xiugaishoushimima = null;
  }
}
