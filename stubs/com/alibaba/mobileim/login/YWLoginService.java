// Stand-in for Alibaba OpenIM's login service (an outside IM service that can't be had here): no IM server, so any non-empty id and password log in while the device has a network; answers on the main thread.
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWLoginService {
    public static final int ERROR_PARAM = 1;
    public static final int ERROR_NETWORK = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile YWLoginState loginState = YWLoginState.idle;

    public YWLoginState getLoginState() {
        return loginState;
    }

    public void login(final YWLoginParam param, final IWxCallback callback) {
        loginState = YWLoginState.logining;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
                    loginState = YWLoginState.fail;
                    callback.onError(ERROR_PARAM, "账号或密码为空");
                } else if (YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
                    loginState = YWLoginState.fail;
                    callback.onError(ERROR_NETWORK, "网络不可用");
                } else {
                    loginState = YWLoginState.success;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final IWxCallback callback) {
        loginState = YWLoginState.idle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
