/*
 * Static page: init only colours the status bar, sets the 支付设置 title and wires the back button.
 * The layout carries the content and no request is made.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;

/**
 * 支付设置：应用没有支付功能，页面只说明暂无可设置项。
 */
public class ZhiFuSheZhiActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZhiFuSheZhiActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_zhifushezhi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Same header setup as the other settings pages; nothing else is loaded.
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("支付设置");
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }
}
