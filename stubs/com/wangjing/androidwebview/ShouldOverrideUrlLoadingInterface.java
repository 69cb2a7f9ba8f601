// Stand-in for com.wangjing.androidwebview (not served by any registry here): only the members this app calls.
package com.wangjing.androidwebview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface ShouldOverrideUrlLoadingInterface {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
