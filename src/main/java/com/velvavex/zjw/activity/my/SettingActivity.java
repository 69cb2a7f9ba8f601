/*
 * Shows a settings menu in which each row opens another screen, except one row that loads a fixed
 * privacy page in WebviewActivity. The activity itself is the shared click listener for the rows
 * and the logout button, and onClick dispatches by view id. The back image has its own listener.
 * Logout runs, in order: it deletes the stored user data, clears the in-memory login entity, sets
 * the IM helper's auto-login state to idle, posts LogOutEvent on the default EventBus, and leaves
 * the screen.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.mobileim.login.YWLoginState;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.event.my.LogOutEvent;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.taobao.openimui.sample.LoginSampleHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * It implements OnClickListener so that one onClick can serve all seven controls registered in
 * initListener.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.ll_zhifushezhi)
    LinearLayout ll_zhifushezhi;//支付设置
    @BindView(R.id.ll_mimashezhi)
    LinearLayout ll_mimashezhi;//密码设置
    @BindView(R.id.ll_xinxiaoxitongzhi)
    LinearLayout ll_xinxiaoxitongzhi;//新消息通知
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;//隐私
    @BindView(R.id.ll_tongyong)
    LinearLayout ll_tongyong;//通用
    @BindView(R.id.ll_guanyu)
    LinearLayout ll_guanyu;//关于
    @BindView(R.id.btn_logout)
    Button btn_logout;//退出登录


    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        initListener();
    }

    /**
     * Any clickable view added to the layout also has to be registered here and given a case in
     * onClick, or tapping it does nothing.
     */
    private void initListener() {
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        ll_zhifushezhi.setOnClickListener(this);
        ll_mimashezhi.setOnClickListener(this);
        ll_xinxiaoxitongzhi.setOnClickListener(this);
        ll_yinsi.setOnClickListener(this);
        ll_tongyong.setOnClickListener(this);
        ll_guanyu.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A view whose id has no case falls through and nothing happens.
        switch (v.getId()) {
            case R.id.ll_zhifushezhi:
                ZhiFuSheZhiActivity.start(mContext);
                break;
            case R.id.ll_mimashezhi:
                MiMaSheZhiActivity.start(mContext);
                break;
            case R.id.ll_xinxiaoxitongzhi:
                XinXiaoXiTongZhiActivity.start(mContext);
                break;
            // The privacy row opens a fixed web address in WebviewActivity instead of a native
            // screen.
            case R.id.ll_yinsi:
                //打开h5页面
                WebviewActivity.start(mContext, "http://site.example/wap/site/privacy");
                break;
            case R.id.ll_tongyong:
                TongYongActivity.start(mContext);
                break;
            case R.id.ll_guanyu:
                AboutActivity.start(mContext);
                break;
            // The local user record is deleted before the in-memory login entity is cleared. Both
            // happen before LogOutEvent is posted, so listeners of the event see the logged-out
            // state.
            case R.id.btn_logout:
                DbUtils.delUserData();
                UserDataUtils.getInstance().setLoginEntity(null);
                Toast.makeText(mContext, "退出登录成功", Toast.LENGTH_SHORT).show();
                // This resets the IM helper's auto-login state to idle.
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                EventBus.getDefault().post(new LogOutEvent());
                // The settings screen closes after logout, as with the back button.
                onBackPressedSupport();
                break;
        }

    }
}
