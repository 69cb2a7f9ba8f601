/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. client_get_params posts a
 * Client_get_paramsEvent on the default EventBus with the post's like and favourite state and
 * counts, labelled by the WebView's tag. client_comment_user opens the login screen when the user
 * is not logged in. Bridge methods are invoked off the main thread, so each one hands its work to
 * the Activity's UI thread with runOnUiThread.
 */
package com.velvavex.zjw.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.event.js.Client_get_paramsEvent;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * js 与Android 交互的jsbridge
 */

public class WapAppInterface {

    /**
     * 调用Android的activity
     */
    private Activity activity;
    /**
     * Its tag labels each Client_get_paramsEvent. The tag must be set before the page calls
     * client_get_params.
     */
    private WebView sys_webView;

    private static final String TAG = "WapAppInterface";

    public WapAppInterface(Activity activity, WebView sys_webView) {
        this.activity = activity;
        this.sys_webView = sys_webView;
    }

    /**
     * @return
     *  WebView 是否为空
     */
    private boolean getSysWebViewIsNull() {
        if (sys_webView == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param isping 当前帖子是否点赞过 0 否 ，1 是
     * @param isfavor  当前帖子是否已收藏过 0 否 ，1 是
     * @param pingnum  总点赞数
     * @param replies  总评论数
     * 获取当前帖子的点赞数、评论数、已收藏状态、已点赞状态
     */


    @JavascriptInterface
    public void client_get_params(final int isping, final int isfavor, final int pingnum, final int replies) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("client_get_params", "isping==>"+isping+"\nisfavor==>"+isfavor+"\npingnum==>"+pingnum+"\nreplies==>"+replies);
                // The tag's toString is taken without a null check, so a missing tag throws on the
                // UI thread here, outside any try block.
                EventBus.getDefault().post(new Client_get_paramsEvent(sys_webView.getTag().toString(),isping,isfavor,pingnum,replies));
            }
        });

    }

    /**
     * 评论当前帖子，未登录时跳转登录页
     */
    @JavascriptInterface
    public void client_comment_user(final String subject, final String body, final String author, final String threadId, final String postId) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.e("client_comment_user","评论当前帖子");
                    // Only a logged-out user is sent to LoginActivity. Exceptions from the login
                    // check or from starting the screen are printed and dropped.
                    if (!UserDataUtils.getInstance().isLogin()) {
                        LoginActivity.start(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


}
