/*
 * Holds one process-wide IM kit in an eagerly created singleton. initIMKit replaces the kit for a
 * given user and app key, and login_Sample and setAutoLoginState act on whichever kit is current.
 * initIMKit has to come first; until then login returns without calling the callback.
 */
package com.taobao.openimui.sample;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

/**
 * 持有当前账号的 IM 实例，负责 IM 登录
 */
public class LoginSampleHelper {
    private static LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * 登录 IM；IM 实例未初始化时不登录
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        if (mIMKit == null) {
            return;
        }
        mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    /**
     * 设为 idle 即退出登录：IM 同时登出
     */
    public void setAutoLoginState(YWLoginState state) {
        // Only the idle state triggers a logout. Every other state, and any call made before a kit
        // exists, has no effect.
        if (state == YWLoginState.idle && mIMKit != null) {
            mIMKit.getLoginService().logout(null);
        }
    }
}
