/*
 * Shows one screen with an ID card number, a real name and a sex, all passed in by the caller,
 * under a fixed title. start() puts the three strings into Intent extras under the private keys
 * below. init() reads them back with the same keys and writes each one after a label into its text
 * view. The back button leaves through onBackPressedSupport.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;

public class MyIdCardShenHeChengGongActivity extends BaseActivity {

    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;

    /**
     * These are set only from the launching Intent in init. If an extra is absent, getStringExtra
     * gives null, and the concatenation below shows it as the text "null".
     */
    private String idCard, name, sex;
    /**
     * start and init share these keys. If one side is renamed without the other, the values arrive
     * as null.
     */
    private static final String ID_CARD = "idCard";
    private static final String NAME = "name";
    private static final String SEX = "sex";

    /**
     * This is the only way the extras get filled. Pass the three values in this order.
     */
    public static void start(Context context, String idCard, String name, String sex) {
        Intent intent = new Intent(context, MyIdCardShenHeChengGongActivity.class);
        intent.putExtra(ID_CARD, idCard);
        intent.putExtra(NAME, name);
        intent.putExtra(SEX, sex);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_myidcardshenhechenggong;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        idCard = getIntent().getStringExtra(ID_CARD);
        name = getIntent().getStringExtra(NAME);
        sex = getIntent().getStringExtra(SEX);
        //标题
        tv_title.setText("我的身份证");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        //设置内容
        tv_idcard.setText("身份证号码  " + idCard);
        tv_name.setText("真实姓名      " + name);
        tv_sex.setText("性别              " + sex);
    }
}
