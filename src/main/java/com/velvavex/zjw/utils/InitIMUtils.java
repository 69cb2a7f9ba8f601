/*
 * Starts the IM kit for the current user, passing the id as a decimal string, or an empty account
 * when the id is 0.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.common.AppUrls;
import com.taobao.openimui.sample.LoginSampleHelper;

/**
 * 按当前登录用户初始化 IM（未登录时用空账号，会话列表为空）
 */
public class InitIMUtils {

    public static void initIM() {
        UserDataUtils.getInstance().isLogin();
        int uid = UserDataUtils.getInstance().getUid();
        LoginSampleHelper.getInstance().initIMKit(uid == 0 ? "" : "" + uid, AppUrls.APP_KEY);
    }
}
