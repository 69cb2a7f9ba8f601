// Stand-in for the Alibaba SDK's init callback (an outside service that can't be had here).
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
