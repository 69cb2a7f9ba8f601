package com.velvavex.zjw.activity.my;

import android.app.Activity;
import android.content.Intent;

import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the my pages: a member logged in through the stand-in server, stored as the login screen does. */
public final class TestMember {
    private TestMember() {
    }

    /** Logs the mobile in with a code from the server's inbox and returns the server's copy of the member. */
    public static LoginEntity serverLogin(String mobile) throws Exception {
        LoginService api = RetrofitUtils.creatBaseApi(LoginService.class);
        api.sendVerifyCode(ApiParams.getParamsInstance(new JSONObject().put("mobile", mobile))).execute();
        // sendVerifyCode must run first. The code is read from the server's inbox, not from a text
        // message.
        String code = TestEnv.server().codeFor(mobile);
        return api.login(ApiParams.getParamsInstance(new JSONObject().put("mobile", mobile).put("verifyCode", code)))
                .execute().body().getData();
    }

    /** A fresh server with this member logged in on the device. */
    public static LoginEntity login(String mobile) throws Exception {
        // A fresh server, so no member or code from an earlier test is carried over.
        TestEnv.server().reset();
        LoginEntity member = serverLogin(mobile);
        UserDataUtils.getInstance().setLoginEntity(member);
        // The member is stored in memory and through DbUtils, so pages that read either source see
        // them.
        DbUtils.saveUserData();
        return member;
    }

    /** Builds and shows the activity the host started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity host, Class<T> type) {
        // Consumes the started intent, so calling this twice for one start fails.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A null intent means the host started nothing.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
