/*
 * Builds the common form fields for a request. These are the device, user and screen details, a
 * millisecond timestamp, the payload serialized as JSON, and an MD5 signature. The signature is
 * lowercased and covers the payload, nonce, app secret, timestamp and a trailing "0". Each call
 * returns a new map.
 */
package com.velvavex.zjw.base;

import android.os.Build;
import android.text.TextUtils;

import com.velvavex.zjw.utils.AppUtils;
import com.velvavex.zjw.utils.DeviceUtils;
import com.velvavex.zjw.utils.Md5Utils;
import com.velvavex.zjw.utils.ScreenUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiParams {
    public static synchronized HashMap<String, String> getParamsInstance(JSONObject params) {
        HashMap<String, String> map = new HashMap<>();
        // Read once so that the timestamp field and the signature use the same value. Two separate
        // reads could differ by a millisecond and the pair would no longer match.
        long timestamp = System.currentTimeMillis();
        String data = params != null ? params.toString() : "";
        // device:String 设备标识
        map.put("device", "" + AppUtils.getDeviceId());
        // login_token:String; 当前登陆用户token
        map.put("login_token", "" + UserDataUtils.getInstance().getLogin_token());
        // platform:String; 手机平台
        map.put("platform", "" + DeviceUtils.getPhoneType());
        map.put("product_version", "1.0.0");
        // screen_width:String; 屏幕宽
        map.put("screen_width", "" + ScreenUtils.getScreenWidth());
        // screen_height:String; 屏幕高
        map.put("screen_height", "" + ScreenUtils.getScreenHeight());
        // system_version:String; 系统版本号
        map.put("system_version", "" + Build.VERSION.SDK_INT);
        // version:String; APP版本号
        map.put("version", AppUtils.getAppVersionName());
        // user_id:String; 当前登陆用户ID
        map.put("user_id", "" + UserDataUtils.getInstance().getUid());
        // nonce 固定字符串
        map.put("nonce", "abcdefghijklmnopqrst");
        // time:String; 当前13位时间戳
        map.put("timestamp", "" + timestamp);
        // A null params object gives an empty payload, so no data field is sent. The sign is still
        // added, computed over the nonce, secret, timestamp and "0" alone.
        if (!TextUtils.isEmpty(data)) {
            map.put("data", "" + data);
        }
        // sign:String 签名 = md5(data + nonce + appsecret + timestamp + "0")
        map.put("sign", "" + Md5Utils.encode(data + "abcdefghijklmnopqrst" + "YOUR_APP_SECRET" + timestamp + "0").toLowerCase());
        return map;
    }

}
