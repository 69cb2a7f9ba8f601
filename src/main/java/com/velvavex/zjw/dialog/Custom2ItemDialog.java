/*
 * Full-width dialog anchored to the bottom, with three text items that the caller configures and a
 * cancel item that dismisses it. The caller sets the labels through setTextForThree and attaches
 * click handlers to the views returned by the three getters. The dialog itself handles only cancel
 * and touches outside it.
 */
package com.velvavex.zjw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.utils.ScreenUtils;

/**
 * 底部选择框：三个选项加取消，选项的点击由调用方设置。
 */
public class Custom2ItemDialog extends Dialog {
    private TextView tv_first, tv_second, tv_three;

    public Custom2ItemDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom2item);
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_three = (TextView) findViewById(R.id.tv_three);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        // Full screen width with content height, combined with BOTTOM gravity, makes the dialog
        // sit as a sheet at the bottom of the screen.
        getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setTextForThree(String first, String second, String three) {
        tv_first.setText(first);
        tv_second.setText(second);
        tv_three.setText(three);
    }

    /**
     * Item clicks do not dismiss the dialog; a listener set on these views must call dismiss
     * itself.
     */
    public View getItemFirst() {
        return tv_first;
    }

    public View getItemSecond() {
        return tv_second;
    }

    public View getItemThree() {
        return tv_three;
    }
}
