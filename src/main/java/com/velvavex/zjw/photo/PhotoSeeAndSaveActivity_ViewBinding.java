/*
 * Connects PhotoSeeAndSaveActivity's four view fields to the views with matching ids in a layout
 * and clears them again. Each lookup fails if the id is missing or the view has another type.
 * unbind nulls the same fields and may run only once.
 */
package com.velvavex.zjw.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.velvavex.zjw.photo.photoview.MultiTouchViewPager;

public class PhotoSeeAndSaveActivity_ViewBinding implements Unbinder {
  private PhotoSeeAndSaveActivity target;

  @UiThread
  public PhotoSeeAndSaveActivity_ViewBinding(PhotoSeeAndSaveActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSeeAndSaveActivity_ViewBinding(PhotoSeeAndSaveActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSeeAndSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.viewpager = null;
    target.tv_num = null;
    target.btn_save = null;
    target.tvContent = null;
  }
}
