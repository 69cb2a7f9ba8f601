/*
 * Routes each Retrofit result into two callbacks. onSuc handles any HTTP 200, with a flag telling
 * whether the server code counts as success. onFail handles other HTTP codes and transport errors.
 * Error cases also show a toast, and code 2005 clears the stored user and opens the login screen.
 */
package com.velvavex.zjw.base;

import android.widget.Toast;

import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.velvavex.zjw.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T extends BaseEntity> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int responHttpCode = response.raw().code();
        // Only exactly 200 passes. A 204, for example, goes to onFail(null) with the toast
        // 接口请求失败204.
        if (responHttpCode == 200) {
            if (response.body() != null) {
                int code = response.body().getCode();
                switch (code) {
                    case 0:
                        //成功
                        onSuc(response, true);
                        break;
                    case 2005:
                        //登录失效，清除用户数据并跳转登录
                        onSuc(response, false);
                        // onSuc has already run, so subclasses still see the old login state
                        // during it.
                        DbUtils.delUserData();
                        UserDataUtils.getInstance().setLoginEntity(null);
                        LoginActivity.start(Utils.getTopActivityOrApp());
                        break;
                    case 2006:
                        //特殊情况，按成功处理
                        onSuc(response, true);
                        break;
                    default:
                        //失败
                        onSuc(response, false);
                        Toast.makeText(Utils.getApp(), "" + response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                // isSuc is false and body() is null here, so subclasses must check the flag before
                // reading the body.
                onSuc(response, false);
                Toast.makeText(Utils.getApp(), "接口请求失败" + responHttpCode, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Passes null, so onFail implementations must not assume a throwable.
            onFail(null);
            Toast.makeText(Utils.getApp(), "接口请求失败" + responHttpCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.e("MyCallback", t.toString());
        onFail(t);
    }

    public abstract void onSuc(Response<T> response, boolean isSuc);

    public abstract void onFail(Throwable t);
}
