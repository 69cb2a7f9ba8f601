/*
 * Binds a phone number to a third-party login, then signs the user into both the app server and
 * the IM kit. start() packs openid, unionid and third_type into the intent, and init() reads them
 * back. Tapping send requests a verification code and locks the send button behind a 60-second
 * countdown. Tapping login submits phone, code and the third-party ids; on success it stores the
 * returned user, rebuilds the Retrofit and IM setup, and runs loginIM, which saves IM credentials,
 * posts LoginSuccessEvent and closes the screen. The countdown timer and the phone field's enabled
 * state are shared through setSendCodeEnabled.
 */
package com.velvavex.zjw.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.common.AppUrls;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.InitIMUtils;
import com.velvavex.zjw.utils.InitUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 第三方登录绑定手机号
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BindPhoneActivity";
    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * openid and unionid are null when the launching intent lacks them, and third_type falls back
     * to 0.
     */
    private String openid;
    private String unionid;
    private int third_type;
    private static final int DEFAULT_SHOW_TIME = 60 * 1000;
    /**
     * Ticks every 1000 ms over 60000 ms. The label shows whole seconds by integer division, so
     * 44500 ms left reads "(44s)". When the countdown ends, onFinish unlocks the button and the
     * phone field.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(DEFAULT_SHOW_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText("重新发送(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            setSendCodeEnabled(true);
        }
    };
    /**
     * Preference keys under which saveLoginInfoToLocal stores the IM login.
     */
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    private static final String APPKEY = "appkey";

    @Override
    protected int bindLayout() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        third_type = getIntent().getIntExtra("third_type", 0);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        tv_send.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    public static void start(Context context, String openid, String unionid, int third_type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("third_type", third_type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only send and login are routed here, because the back arrow has its own listener set in
        // init().
        switch (v.getId()) {
            case R.id.tv_send:
                sendVerifyCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // An empty verification code stops here with a toast, before any request is built.
        if (et_password == null || TextUtils.isEmpty(et_password.getText().toString())) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", "" + et_account.getText().toString());
            object.put("verifyCode", "" + et_password.getText().toString());
            // Empty ids are left out of the request body, but third_type is sent every time, as 0
            // when the extra was missing.
            if (!TextUtils.isEmpty(openid)) {
                object.put("openid", "" + openid);
            }
            if (!TextUtils.isEmpty(unionid)) {
                object.put("unionid", "" + unionid);
            }
            object.put("third_type", third_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is made from the JSON by ApiParams. When success is false this callback
        // does nothing, so the user gets no message.
        RetrofitUtils.creatBaseApi(LoginService.class).login(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity<LoginEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<LoginEntity>> response, boolean success) {
                if (success) {
                    if (response.body().getData() != null) {
                        // The entity is stored first so the uid and im_pwd passed to loginIM below
                        // come from this response. Retrofit clients are cleared and rebuilt, and
                        // IM is re-initialised, before the IM login starts.
                        UserDataUtils.getInstance().setLoginEntity(response.body().getData());
                        DbUtils.saveUserData();
                        RetrofitUtils.clearAll();
                        InitUtils.initRetrofit();
                        InitIMUtils.initIM();
                        loginIM(UserDataUtils.getInstance().getUid(), UserDataUtils.getInstance().getLoginEntity().getIm_pwd());
                    } else {
                        Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void sendVerifyCode() {
        // An empty phone number returns before the cooldown starts, so the send button stays
        // usable.
        if (et_account == null || TextUtils.isEmpty(et_account.getText().toString())) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and the countdown started before the request, so taps made while
        // it is pending cannot send again.
        setSendCodeEnabled(false);
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", "" + et_account.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.creatBaseApi(LoginService.class).sendVerifyCode(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean success) {
                if (success) {
                    // After a successful send the phone number is locked, so the code is submitted
                    // for the number it was sent to; setSendCodeEnabled(true) unlocks it again.
                    et_account.setEnabled(false);
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A rejected or failed send cancels the countdown and unlocks the button, so
                    // the user can retry at once instead of waiting 60 seconds.
                    setSendCodeEnabled(true);
                }
            }

            @Override
            public void onFail(Throwable t) {
                setSendCodeEnabled(true);
            }
        });
    }

    /**
     * Called only after the server login has succeeded and the user data is saved. With no network
     * it shows a toast and returns, so that stored data stays in place but the IM login is not
     * attempted.
     */
    void loginIM(final int uid, final String pwd) {
        YWChannel channel = YWChannel.getInstance();
        if (channel.getNetWorkState().isNetWorkNull()) {
            Toast.makeText(mContext, "网络已断开，请稍后再试哦~", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginSampleHelper.getInstance().login_Sample(uid + "", pwd, AppUrls.APP_KEY, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Credentials are saved before the event is posted and the screen is closed, so
                // listeners reacting to LoginSuccessEvent can read them.
                saveLoginInfoToLocal(uid + "", pwd, AppUrls.APP_KEY);
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LoginSuccessEvent());
                onBackPressedSupport();
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.w(TAG, "onProgress==>" + progress);
            }

            @Override
            public void onError(int errCode, String description) {
                // On error the failure is logged and the IM description is shown, and the screen
                // stays open so the user can retry.
                LogUtils.w(TAG, "登录失败，错误码：" + errCode + "  " + "错误信息：" + description);
                IMNotificationUtils.getInstance().showToast(mContext, description);
            }
        });
    }
    /**
     * 保存登录信息至本地
     */
    private void saveLoginInfoToLocal(String id,String pwd,String appkey) {
        IMPrefsTools.setStringPrefs(mContext, USER_ID, id);
        IMPrefsTools.setStringPrefs(mContext, PASSWORD, pwd);
        IMPrefsTools.setStringPrefs(mContext, APPKEY, appkey);
    }
    /**
     * Toggles the send-code button state: true resets the button and unlocks the phone field,
     * false starts or restarts the cooldown.
     */
    private void setSendCodeEnabled(boolean enabled) {
        // The timer is cancelled before the label is reset; otherwise a pending tick would
        // overwrite "发送验证码" with a countdown.
        if (enabled) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            et_account.setEnabled(true);
            tv_send.setEnabled(true);
            tv_send.setText("发送验证码");
            tv_send.setTextColor(ContextCompat.getColor(mContext, R.color.color_3B96F6));

        } else {
            // Calling cancel before start restarts the countdown from the full 60 seconds, even if
            // one was already running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
            tv_send.setEnabled(false);
            tv_send.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish callback touches this screen's views after it is
        // destroyed.
        countDownTimer.cancel();
    }
}
