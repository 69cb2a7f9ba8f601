/*
 * Finds each required view in source by id, casts it and assigns it directly to the target's
 * field. unbind nulls those fields and drops the target reference, so a second unbind throws
 * IllegalStateException instead of failing silently.
 */
package com.velvavex.zjw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvavex.zjw.R;

/**
 * Binds the reply dialog's input and its two buttons from dialog_quanzi_replyview.
 */
public class QuanZiReplyView_ViewBinding implements Unbinder {
  private QuanZiReplyView target;

  @UiThread
  public QuanZiReplyView_ViewBinding(QuanZiReplyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanZiReplyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_cancel = null;
    target.tv_send = null;
  }
}
