/*
 * Shows the general settings page with a back button and a clear-cache row. Tapping the row calls
 * ClearCacheUtils.clearDatas on the UI thread and then confirms with a toast.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.utils.ClearCacheUtils;

/**
 * 通用设置：清除缓存。
 */
public class TongYongActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TongYongActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_tongyong;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("通用");
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        findViewById(R.id.ll_qingchuhuancun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast follows the call directly. No result from clearDatas is examined, so
                // the message appears whenever the call returns without throwing.
                ClearCacheUtils.clearDatas();
                Toast.makeText(mContext, "清除成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
