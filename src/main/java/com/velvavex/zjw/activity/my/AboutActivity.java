/*
 * Shows the "about" screen: a title, the app name with its version, and two text links that open
 * the service terms and privacy pages in WebviewActivity. BaseActivity takes the layout from
 * bindLayout and calls init. The @BindView fields must already be filled when init uses them.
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
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_fuwu)
    TextView tv_fuwu;
    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Starts the screen with no extras, so init needs nothing from the Intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button takes the same path as the system back key, through
                // onBackPressedSupport.
                onBackPressedSupport();
            }
        });

        tv_title.setText("关于我们");
        // An app_name of "X" and a version name of "1.2" give "X v1.2".
        tv_version.setText(getResources().getString(R.string.app_name) + " v" + AppUtils.getAppVersionName());
        tv_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(AboutActivity.this," http://app.example/wap/site/service");
            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(AboutActivity.this,"http://app.example/wap/site/privacy");
            }
        });
    }
}
