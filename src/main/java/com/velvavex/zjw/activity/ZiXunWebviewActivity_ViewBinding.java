/*
 * Binds the twelve views of a ZiXunWebviewActivity layout to that activity's fields and clears
 * them again. The constructor looks up each view by id under a root view and assigns it to the
 * matching field. unbind() drops the activity reference and nulls every one of those fields, and
 * it may be called only once per binding.
 */
package com.velvavex.zjw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;
import com.wangjing.androidwebview.CustomWebview;

public class ZiXunWebviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * is detected.
   */
  private ZiXunWebviewActivity target;

  @UiThread
  public ZiXunWebviewActivity_ViewBinding(ZiXunWebviewActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiXunWebviewActivity_ViewBinding(ZiXunWebviewActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the given type; the quoted text names the field in that error.
    target.imv_back = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.customWebview = Utils.findRequiredViewAsType(source, R.id.customWebview, "field 'customWebview'", CustomWebview.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    target.tv_reply_num = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tv_reply_num'", TextView.class);
    // Here and for imvLike and imgWriteComment the field name differs from the id, so renaming one
    // does not rename the other.
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.rl_forum_detail_like = Utils.findRequiredViewAsType(source, R.id.rl_forum_detail_like, "field 'rl_forum_detail_like'", RelativeLayout.class);
    target.post_zan_num = Utils.findRequiredViewAsType(source, R.id.post_zan_num, "field 'post_zan_num'", TextView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.post_share = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'post_share'", RelativeLayout.class);
    target.imgWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imgWriteComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiXunWebviewActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object lives on; any code that
    // touches these fields after unbind() sees null.
    target.imv_back = null;
    target.tv_title = null;
    target.customWebview = null;
    target.progressbar = null;
    target.imv_collect = null;
    target.tv_reply_num = null;
    target.imvComment = null;
    target.rl_forum_detail_like = null;
    target.post_zan_num = null;
    target.imvLike = null;
    target.post_share = null;
    target.imgWriteComment = null;
  }
}
