// Stand-in for com.wangjing.androidwebview (not served by any registry here): only the members this app calls.
package com.wangjing.androidwebview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Page events forwarded by CustomWebview's clients; override the ones needed.
 */
public class WebviewCallBack {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void shouldInterceptRequest(WebView view, String url) {
    }

    public void shouldInterceptRequest(WebView view, WebResourceRequest request) {
    }
}
