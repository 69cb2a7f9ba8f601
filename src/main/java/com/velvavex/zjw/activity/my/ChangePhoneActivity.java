package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 更换手机号：验证码发往新号码（member/sendForLogin），再以 member/changeMobile {mobile, verifyCode}
 * 提交，成功后保存新号码到本地登录信息。
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText et_account;
    EditText et_password;
    TextView tv_send;

    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText("重新发送(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            setSendEnabled(true);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_changephone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_send = (TextView) findViewById(R.id.tv_send);
        findViewById(R.id.imv_back).setOnClickListener(this);
        tv_send.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressedSupport();
                break;
            case R.id.tv_send:
                sendVerifyCode();
                break;
            case R.id.btn_commit:
                changeMobile();
                break;
        }
    }

    private void sendVerifyCode() {
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        setSendEnabled(false);
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", et_account.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(LoginService.class).sendVerifyCode(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                if (success) {
                    // 号码锁定，验证码只能提交给发送时的号码
                    et_account.setEnabled(false);
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    setSendEnabled(true);
                }
            }

            @Override
            public void onFail(Throwable t) {
                setSendEnabled(true);
            }
        });
    }

    private void changeMobile() {
        final String mobile = et_account.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(et_password.getText().toString())) {
            Toast.makeText(mContext, "手机号码和验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("verifyCode", et_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(MyService.class).changeMobile(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                // 失败（如验证码错误）时 MyCallback 已提示服务端的信息，号码不变
                if (success) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    UserDataUtils.getInstance().getLoginEntity().setMobile(mobile);
                    UserDataUtils.getInstance().saveLoginEntity();
                    finish();
                }
            }

            @Override
            public void onFail(Throwable t) {
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** true：可再次发送并解锁号码；false：开始 60 秒倒计时 */
    private void setSendEnabled(boolean enabled) {
        countDownTimer.cancel();
        if (enabled) {
            et_account.setEnabled(true);
            tv_send.setText("发送验证码");
        } else {
            countDownTimer.start();
        }
        tv_send.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
