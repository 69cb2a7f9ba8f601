/*
 * Shows a fixed screen with the title and two controls, a back image button and an exit button.
 * Both of them just leave the screen through onBackPressedSupport. It takes no Intent extras, so
 * start() only launches it.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;

public class MyIdCardShenHeZhongActivity extends BaseActivity {

    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_exit)
    Button btn_exit;

    /**
     * No data is passed. The screen shows nothing that depends on the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyIdCardShenHeZhongActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_myidcardshenhezhong;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        //标题
        tv_title.setText("我的身份证");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        // The exit button does exactly what the back button does. Neither one saves or changes any
        // state.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }
}
