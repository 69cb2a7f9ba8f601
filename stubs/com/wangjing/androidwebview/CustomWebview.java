// Stand-in for com.wangjing.androidwebview (not served by any registry here): only the members this app calls.
package com.wangjing.androidwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WebView set up fluently; build() applies the settings and installs clients that forward page
 * events to the WebviewCallBack and URL loading to the ShouldOverrideUrlLoadingInterface.
 */
public class CustomWebview extends WebView {

    private String mUserAgent;
    private boolean mDefaultWebViewClient = true;
    private boolean mDefaultWebChromeClient = true;
    private final Map<String, Object> mJsInterfaces = new LinkedHashMap<>();
    private WebviewCallBack mWebviewCallBack;
    private ShouldOverrideUrlLoadingInterface mShouldOverrideUrlLoadingInterface;

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebview setDebug(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
        return this;
    }

    public CustomWebview setUserAgent(String userAgent) {
        mUserAgent = userAgent;
        return this;
    }

    /**
     * @param use true to install the forwarding WebViewClient in build()
     */
    public CustomWebview setDefaultWebViewClient(boolean use) {
        mDefaultWebViewClient = use;
        return this;
    }

    /**
     * @param use true to install the forwarding WebChromeClient in build()
     */
    public CustomWebview setDefaultWebChromeClient(boolean use) {
        mDefaultWebChromeClient = use;
        return this;
    }

    public CustomWebview addJSInterface(Object object, String name) {
        mJsInterfaces.put(name, object);
        return this;
    }

    public CustomWebview setWebiewCallBack(WebviewCallBack callBack) {
        mWebviewCallBack = callBack;
        return this;
    }

    public CustomWebview setShouldOverrideUrlLoadingInterface(ShouldOverrideUrlLoadingInterface anInterface) {
        mShouldOverrideUrlLoadingInterface = anInterface;
        return this;
    }

    public void build() {
        getSettings().setJavaScriptEnabled(true);
        if (mUserAgent != null) {
            getSettings().setUserAgentString(mUserAgent);
        }
        for (Map.Entry<String, Object> entry : mJsInterfaces.entrySet()) {
            addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        if (mDefaultWebViewClient) {
            setWebViewClient(new ForwardingWebViewClient());
        }
        if (mDefaultWebChromeClient) {
            setWebChromeClient(new ForwardingWebChromeClient());
        }
    }

    private class ForwardingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mShouldOverrideUrlLoadingInterface != null
                    && mShouldOverrideUrlLoadingInterface.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mShouldOverrideUrlLoadingInterface != null
                    && mShouldOverrideUrlLoadingInterface.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebviewCallBack != null) {
                mWebviewCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mWebviewCallBack != null) {
                mWebviewCallBack.shouldInterceptRequest(view, url);
            }
            return null;
        }

        // Not passed on to the String form, so each request is reported once.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (mWebviewCallBack != null) {
                mWebviewCallBack.shouldInterceptRequest(view, request);
            }
            return null;
        }
    }

    private class ForwardingWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mWebviewCallBack != null) {
                mWebviewCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mWebviewCallBack != null) {
                mWebviewCallBack.onReceivedTitle(view, title);
            }
        }
    }
}
