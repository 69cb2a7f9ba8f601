/*
 * Bottom-anchored input dialog for writing a comment or a reply. One of the showReplyView
 * overloads stores the ids and the hint, using a default hint when the given one is empty, then
 * shows the fragment under a tag. onCreateView later puts that hint in the input box, so an
 * overload has to run before the view is built. Cancel closes the dialog, and send hands the typed
 * text to the OnReplyListener, if one is set, before closing. onStart stretches the window across
 * the bottom of the screen.
 */
package com.velvavex.zjw.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvavex.zjw.R;

public class QuanZiReplyView extends DialogFragment {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_send)
    TextView tv_send;

    private OnReplyListener mOnReplyListener;
    private String hint;
    private int post_id, position;//帖子的id
    private int reply_id;// 回复具体评论的id

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quanzi_replyview, container, false);
        ButterKnife.bind(this, view);
        et_content.setHint("" + hint);
        //取消评论
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses in a way that tolerates state loss, so cancelling after the host has
                // saved its state does not throw.
                dismissAllowingStateLoss();
            }
        });

        //确定评论
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so a reply made only of spaces
                // is sent; on empty input the toast shows and the dialog stays open.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空哦~~", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener runs before dismiss, so it gets the text while the dialog is
                    // still attached.
                    if (mOnReplyListener != null) {
                        mOnReplyListener.onReply(et_content.getText().toString());
                    }

                    dismiss();
                }
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window layout is set here because the dialog window exists by onStart; it is applied
        // again on every start.
        initDialogParams();
    }


    private void initDialogParams() {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        // If the activity, its window manager or the dialog window is missing, every window
        // setting is skipped, but outside-touch cancelling below is still turned on.
        if (getActivity() != null && getActivity().getWindowManager() != null && null != dialog.getWindow()) {
            dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(dm.widthPixels, dialog.getWindow().getAttributes().height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    //普通评论
    public void showReplyView(String tag, FragmentManager fragmentManager) {
        hint = "说点什么吧……";
        showReplyView(tag, fragmentManager, 0, 1, 0, hint);
    }

    //评论文章的评论
    public void showReplyView(String tag, FragmentManager fragmentManager, int post_id) {
        this.post_id = post_id;
        hint = "说点什么吧……";
        showReplyView(tag, fragmentManager, post_id, 1, 0, hint);
    }

    //回复某个评论
    public void showReplyView(String tag, FragmentManager fragmentManager, int post_id, int position, String hint) {
        this.post_id = post_id;
        this.position = position;
        if (TextUtils.isEmpty(hint)) {
            this.hint = "说点什么吧……";
        } else {
            this.hint = hint;
        }
        // Passes the caller's hint rather than this.hint; the six-argument overload repeats the
        // empty check, so an empty hint still ends up as the default.
        showReplyView(tag, fragmentManager, post_id, position, 0, hint);
    }

    //回复某个评论的评论
    public void showReplyView(String tag, FragmentManager fragmentManager, int post_id, int position, int reply_id, String hint) {
        this.post_id = post_id;
        this.position = position;
        this.reply_id = reply_id;
        if (TextUtils.isEmpty(hint)) {
            this.hint = "说点什么吧……";
        } else {
            this.hint = hint;
        }
        // Any fragment already registered under the tag is removed in the same transaction in
        // which show() adds and commits this one, so the old instance is replaced rather than
        // stacked.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            ft.remove(fragment);
        }
        show(ft, tag);
    }

    public interface OnReplyListener {
        void onReply(String le_content);
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.mOnReplyListener = onReplyListener;
    }
}
