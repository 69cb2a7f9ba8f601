/*
 * Adds third-party sign-in on top of the phone-code login inherited from BindPhoneActivity, and
 * tells a web page when the activity closes if it was opened with the isNeedCakkback extra. A tap
 * on either platform row runs thirdLogin. It fetches the platform user's openid and unionid and
 * sends them to LoginService.thirdLogin. The result either opens BindPhoneActivity or stores the
 * returned login and signs in to IM. Between the EventBus register in init and the unregister in
 * onDestroy, a LoginSuccessEvent closes the page. onDestroy then posts the WebviewLoginEvent
 * carrying functionName and tag.
 */
package com.velvavex.zjw.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.event.js.WebviewLoginEvent;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.InitIMUtils;
import com.velvavex.zjw.utils.InitUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import retrofit2.Response;

/**
 * 验证码登录，流程与 BindPhoneActivity 相同（没有 openid 即普通登录）；
 * 微信、支付宝授权后查找已绑定的账号，未绑定手机号的转到 BindPhoneActivity。
 * 由网页打开时（isNeedCakkback）关闭后发 WebviewLoginEvent，网页据此回调登录结果。
 */
public class LoginActivity extends BindPhoneActivity {
    /**
     * Sent to the server as third_type and passed on to BindPhoneActivity.start; THIRD_TYPE_ALIPAY
     * below is 2.
     */
    private static final int THIRD_TYPE_WECHAT = 1;
    private static final int THIRD_TYPE_ALIPAY = 2;

    TextView tv_wangjimima;
    TextView tv_zhuce;
    LinearLayout ll_wechat;
    LinearLayout ll_zhifubao;

    private boolean isNeedCallback;
    private String functionName;
    private String tag;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
     * such as the application, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // imv_back is looked up before super.init runs, so the field is already set while the
        // parent's init runs.
        imv_back = (ImageView) findViewById(R.id.imv_back);
        super.init(savedInstanceState);
        // Without these extras, isNeedCallback stays false and functionName and tag stay null, and
        // onDestroy posts nothing.
        isNeedCallback = getIntent().getBooleanExtra("isNeedCakkback", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.WEIXIN, THIRD_TYPE_WECHAT);
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.ALIPAY, THIRD_TYPE_ALIPAY);
            }
        });
        // Must be matched by the unregister in onDestroy, otherwise EventBus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 第三方授权后登录：已绑定手机号的直接登录，未绑定的去绑定手机号
     */
    private void thirdLogin(SHARE_MEDIA platform, final int thirdType) {
        // getPlatformInfo runs the platform's authorization and reports through the callbacks
        // below; only onComplete continues the login.
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                final String openid = data.get("openid");
                final String unionid = data.get("unionid");
                // Request body: openid and unionid as strings plus the numeric third_type, wrapped
                // by ApiParams.
                JSONObject object = new JSONObject();
                try {
                    object.put("openid", "" + openid);
                    object.put("unionid", "" + unionid);
                    object.put("third_type", thirdType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RetrofitUtils.creatBaseApi(LoginService.class).thirdLogin(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity<LoginEntity>>() {
                    @Override
                    public void onSuc(Response<BaseEntity<LoginEntity>> response, boolean isSuc) {
                        // On an unsuccessful reply nothing more happens here and the user stays on
                        // this page.
                        if (!isSuc) {
                            return;
                        }
                        LoginEntity loginEntity = response.body().getData();
                        // A successful reply with no data means no account is linked to this
                        // openid. The user is sent to bind a phone with the same openid, unionid
                        // and type, and this page stays open until LoginSuccessEvent arrives.
                        if (loginEntity == null) {
                            BindPhoneActivity.start(mContext, openid, unionid, thirdType);
                            return;
                        }
                        // Order matters: the login is stored in memory and the database first.
                        // Then the Retrofit clients are cleared and rebuilt and IM is initialised,
                        // so all of them are created after the new user data is in place. The
                        // inherited loginIM finishes with uid and im_pwd.
                        UserDataUtils.getInstance().setLoginEntity(loginEntity);
                        DbUtils.saveUserData();
                        RetrofitUtils.clearAll();
                        InitUtils.initRetrofit();
                        InitIMUtils.initIM();
                        loginIM(loginEntity.getUid(), loginEntity.getIm_pwd());
                    }

                    @Override
                    public void onFail(Throwable t) {
                        Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Toast.makeText(mContext, "授权已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 在绑定手机号页面登录成功后，登录页一并关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted on every destroy, including a back press, so the page gets the event whether or
        // not login succeeded.
        if (isNeedCallback) {
            EventBus.getDefault().post(new WebviewLoginEvent(functionName, tag));
        }
    }
}
