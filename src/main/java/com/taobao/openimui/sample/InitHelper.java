/*
 * Prepares IM at application start. It binds the conversation-list customization class, lets
 * InitIMUtils set up the IM instance, and logs into IM when the saved user data says a user is
 * logged in. The login uses the saved uid and IM password, and its result is only logged.
 * initFeedBack has an empty body.
 */
package com.taobao.openimui.sample;

import android.app.Application;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.velvavex.zjw.common.AppUrls;
import com.velvavex.zjw.utils.InitIMUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;

/**
 * IM 初始化：注册会话列表的定制类，按已保存的登录初始化 IM 实例并自动登录
 */
public class InitHelper {
    private static final String TAG = "InitHelper";

    public static void initYWSDK(Application application) {
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomSample.class);
        InitIMUtils.initIM();
        if (UserDataUtils.getInstance().isLogin()) {
            // The int uid becomes a string by concatenation with "". If LoginSampleHelper holds no
            // kit at this point, login_Sample returns at once and neither callback runs.
            LoginSampleHelper.getInstance().login_Sample("" + UserDataUtils.getInstance().getUid(),
                    UserDataUtils.getInstance().getIm_pwd(), AppUrls.APP_KEY, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            LogUtils.d(TAG, "IM 自动登录成功");
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            LogUtils.w(TAG, "IM 自动登录失败：" + code + " " + info);
                        }
                    });
        }
    }

    /**
     * 意见反馈用 H5 页面（H5Urls.ChanPinFanKui），无需初始化反馈 SDK
     */
    public static void initFeedBack(Application application) {
    }
}
