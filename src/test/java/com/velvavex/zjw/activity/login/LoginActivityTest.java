/*
 * Runs LoginActivity and BindPhoneActivity against the app server, starting each test logged out
 * both in memory and in the saved user data. codeLogin drives either screen the same way: it types
 * the number, asks for a code, waits until the server holds one and the number field is locked,
 * then types that code and taps login. The test object listens on EventBus only during the first
 * test, to count LoginSuccessEvent posts. The checks read UserDataUtils, the IM kit's login state,
 * toasts and the activities Robolectric recorded as started.
 */
package com.velvavex.zjw.activity.login;

import android.app.Application;
import android.content.Intent;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.alibaba.mobileim.login.YWLoginState;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The one instance returned by AppServer.get, through TestEnv.
     */
    private final AppServer server = TestEnv.server();
    /**
     * Counts LoginSuccessEvent posts while this object is registered; JUnit makes a new test
     * object, so it starts at 0.
     */
    private int loginEvents;

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        loginEvents++;
    }

    @Before
    public void loggedOut() {
        server.reset();
        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
    }

    @Test
    public void aNewNumberGetsACodeAndLogsInToTheAppAndTheIm() {
        // Registered before the screen is built so no event is missed, and unregistered after the
        // wait so later tests post to nothing here.
        EventBus.getDefault().register(this);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        codeLogin(activity, "13900000001");

        TestEnv.waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(this);
        // Exactly one login event for one login.
        assertEquals(1, loginEvents);
        // Clearing the in-memory entity and still finding isLogin true checks that the login was
        // also saved.
        UserDataUtils.getInstance().setLoginEntity(null);
        assertTrue(UserDataUtils.getInstance().isLogin());
        assertEquals("13900000001", UserDataUtils.getInstance().getMobile());
        assertTrue(UserDataUtils.getInstance().getUid() > 0);
        assertFalse(UserDataUtils.getInstance().getLogin_token().isEmpty());
        // The IM kit must be logged in with the app's uid, as text, for its user id.
        assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginState());
        assertEquals("" + UserDataUtils.getInstance().getUid(), LoginSampleHelper.getInstance().getIMKit().getUserId());
    }

    @Test
    public void anEmptyNumberOrAWrongCodeIsRefusedAndTheScreenStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no number the request is refused on the screen with a toast.
        activity.tv_send.performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        activity.et_account.setText("13900000002");
        activity.tv_send.performClick();
        // The number field is locked once the code request has gone through.
        TestEnv.waitFor(() -> !activity.et_account.isEnabled());
        // A code sure to be wrong: 111111 when the issued code is 000000, otherwise 000000.
        activity.et_password.setText("000000".equals(server.codeFor("13900000002")) ? "111111" : "000000");
        activity.btn_login.performClick();
        // Waits past the 发送成功 toast left by the code request for the toast that answers the login.
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("发送成功"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserDataUtils.getInstance().isLogin());
    }

    @Test
    public void anExpiredLoginIsClearedAndTheLoginScreenShown() {
        // A saved login with the token expired, stored in memory and through DbUtils.
        LoginEntity stale = new LoginEntity();
        stale.setUid(42);
        stale.setLogin_token("expired");
        UserDataUtils.getInstance().setLoginEntity(stale);
        DbUtils.saveUserData();
        boolean[] answered = new boolean[1];
        // The callback only marks that onSuc ran; the checks below are on what the app did with
        // the reply.
        RetrofitUtils.creatBaseApi(MyService.class).edit(ApiParams.getParamsInstance(null)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean isSuc) {
                answered[0] = true;
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
        TestEnv.waitFor(() -> answered[0]);

        assertFalse(UserDataUtils.getInstance().isLogin());
        // Read from the application's shadow, since the login screen is started from the
        // Application context, which needs FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aThirdPartyLoginWithNoPhoneOpensBindingAndBindingLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A third-party login with no phone bound yet goes to BindPhoneActivity.
        login.ll_wechat.performClick();
        Intent[] bind = new Intent[1];
        // The array carries the intent out of the lambda while the wait polls for it.
        TestEnv.waitFor(() -> (bind[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(BindPhoneActivity.class.getName(), bind[0].getComponent().getClassName());
        assertEquals(1, bind[0].getIntExtra("third_type", 0));
        assertNotNull(bind[0].getStringExtra("openid"));

        BindPhoneActivity binding = Robolectric.buildActivity(BindPhoneActivity.class, bind[0]).setup().get();
        codeLogin(binding, "13900000003");
        // Binding the number finishes both the binding screen and the login screen beneath it.
        TestEnv.waitFor(() -> binding.isFinishing() && login.isFinishing());
        assertEquals("13900000003", UserDataUtils.getInstance().getMobile());

        // Logged out locally only; the server keeps the binding, so the same third-party login
        // then finishes at once with the bound number.
        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.ll_wechat.performClick();
        TestEnv.waitFor(again::isFinishing);
        assertEquals("13900000003", UserDataUtils.getInstance().getMobile());
    }

    /**
     * The call with a LoginActivity compiles, so LoginActivity is a BindPhoneActivity subtype and
     * has these same fields.
     */
    private void codeLogin(BindPhoneActivity activity, String mobile) {
        activity.et_account.setText(mobile);
        activity.tv_send.performClick();
        // Both must hold before typing: the server has issued a code and the screen has locked the
        // number field.
        TestEnv.waitFor(() -> server.codeFor(mobile) != null && !activity.et_account.isEnabled());
        activity.et_password.setText(server.codeFor(mobile));
        activity.btn_login.performClick();
    }
}
