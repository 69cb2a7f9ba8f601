// Stand-in for Alibaba OpenIM's callback (an outside IM service that can't be had here).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
