/*
 * Reuses ChangeNiChengActivity's edit page with every hook swapped: the label is 个性签名, the field
 * is remark, and the prefill and store go through the login data's remark. save therefore sends
 * member/edit {remark} and updates that field locally.
 */
package com.velvavex.zjw.activity.my;

import android.content.Context;
import android.content.Intent;

import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.utils.UserDataUtils;

/**
 * 修改个性签名：签名存于登录信息的 remark（备注说明），member/edit {remark}。
 */
public class ChangeSignActivity extends ChangeNiChengActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeSignActivity.class));
    }

    @Override
    protected String label() {
        return "个性签名";
    }

    @Override
    protected String key() {
        return "remark";
    }

    @Override
    protected String current() {
        return UserDataUtils.getInstance().getRemark();
    }

    @Override
    protected void store(LoginEntity loginEntity, String value) {
        loginEntity.setRemark(value);
    }
}
