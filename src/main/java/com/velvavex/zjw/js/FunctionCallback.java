/*
 * Runs JavaScript inside a WebView as a javascript: string. callBack builds a call to a named page
 * function with an error code and an escaped message, and both loadJavaScript overloads run a
 * given script. Each method uses evaluateJavascript on KitKat and above and loadUrl on older
 * releases.
 */
package com.velvavex.zjw.js;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velvavex.zjw.utils.LogUtils;

public class FunctionCallback {
    private static final String TAG = "FunctionCallback";

    public FunctionCallback() {
    }

    /**
     * @param webView
     * @param errcode     错误码
     * @param message     回传给js 的信息
     * @param js_function js 函数名
     */
    public static void callBack(WebView webView,  int errcode, String message, String js_function) {
        // A null WebView makes the call do nothing.
        if (webView != null ) {
            // 转义后放入单引号字符串，避免信息内容破坏js 语句
            String safeMessage = TextUtils.isEmpty(message) ? "" : message.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Example: js_function "onPay", errcode 0 and message it's ok give
            // javascript:onPay(0,'it\'s ok'); while a null or empty message becomes ''.
            String url = "javascript:" + js_function + "(" + errcode + ",'" + safeMessage + "');";
            LogUtils.e(TAG, url + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The result callback is null, so any value the function returns is ignored.
                webView.evaluateJavascript(url, null);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * @param webView
     *                  注册js 函数
     * @param function
     */
    public static void loadJavaScript(WebView webView, String function) {
        LogUtils.e(TAG, function + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The javascript: prefix is kept on this path as well. In evaluated script it parses
            // as a JavaScript label, so the rest still runs.
            webView.evaluateJavascript("javascript:" + function, null);
        } else {
            webView.loadUrl("javascript:" + function);
        }
    }

    /**
     * @param webView
     *@param function
     * @param callBack
     * 注册js 函数
     */
    public static void loadJavaScript(WebView webView, String function, ValueCallback callBack) {
        LogUtils.e(TAG, function + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // callBack receives the script's result only on KitKat and above; on the loadUrl path
            // it is never called.
            webView.evaluateJavascript("javascript:" + function, callBack);
        } else {
            webView.loadUrl("javascript:" + function);
        }
    }
}
