/*
 * Reuses BindPhoneActivity's page and code sending but takes over the submit button. onClick
 * routes btn_login to changeMobile and leaves every other click to the parent. changeMobile reads
 * the number from et_account and the code from et_password and posts both to
 * MyService.changeMobile. Only after a successful reply does it write the number into the cached
 * login and save it.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.login.BindPhoneActivity;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 更换手机号：验证码发往新号码（member/sendForLogin），再以 member/changeMobile {mobile, verifyCode}
 * 提交，成功后保存新号码到本地登录信息。发送与倒计时同绑定手机号页。
 */
public class ChangePhoneActivity extends BindPhoneActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_changephone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The parent's init runs first, then this page's title replaces the parent's.
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
    }

    @Override
    public void onClick(View v) {
        // This check must come before super.onClick so the parent's handling of btn_login is never
        // reached here.
        if (v.getId() == R.id.btn_login) {
            changeMobile();
        } else {
            super.onClick(v);
        }
    }

    private void changeMobile() {
        final String mobile = ((EditText) findViewById(R.id.et_account)).getText().toString();
        EditText et_password = (EditText) findViewById(R.id.et_password);
        // Both fields must be non-empty; no other check on the number is made before sending.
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
                    // The local number changes only after success and uses the mobile read when
                    // the button was pressed.
                    UserDataUtils.getInstance().getLoginEntity().setMobile(mobile);
                    UserDataUtils.getInstance().saveLoginEntity();
                    finish();
                }
            }

            @Override
            public void onFail(Throwable t) {
                // On network failure the number stays unchanged and the page stays open.
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
