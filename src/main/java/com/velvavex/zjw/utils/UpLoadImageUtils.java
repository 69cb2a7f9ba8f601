/*
 * Uploads one local image as an avatar in two asynchronous steps. First it fetches an upload token
 * from TokenService, then it sends the file with that token through a shared UploadManager. The
 * result is never returned directly. An UploadAvatarEvent is posted on the default EventBus,
 * carrying the public image address on success or null on any failure.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.apiservice.TokenService;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.token.QiNiuTokenEntity;
import com.velvavex.zjw.event.my.UploadAvatarEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * @describe 把图片上传并返回地址的工具类
 */
public class UpLoadImageUtils {

    /**
     * A single UploadManager is shared by every call in this class and created when the class
     * loads.
     */
    private static UploadManager uploadManager = new UploadManager();

    /**
     * 上传头像并拿到地址
     *
     * @param imagePath 上传图片的本地地址
     */
    public static void getUploadTokenAndUploadAvater(final String imagePath) {
        RetrofitUtils.creatBaseApi(TokenService.class).getToken().enqueue(new MyCallback<BaseEntity<QiNiuTokenEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<QiNiuTokenEntity>> response, boolean isLocalData) {
                // A body code of 0 is the only case treated as a usable token. Any other code ends
                // the flow with a null event.
                if (response != null && response.body().getCode() == 0) {
                    // The key passed is null, so the completion handler identifies the stored file
                    // by the "hash" field of the JSON reply rather than by a name chosen here.
                    uploadManager.put(imagePath, null, "" + response.body().getData().getUpload_token(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            LogUtils.e("getUploadTokenAndUploadAvater", "key==>" + key + "\nresponse==>" + String.valueOf(response) + "\ninfo==>" + info.toString());
                            if (info.isOK()) {
                                try {
                                    // The public address is a fixed host prefix followed by the
                                    // returned hash. For example, hash "abc" becomes the prefix
                                    // plus "abc".
                                    String avatar = "http://img.example/" + response.getString("hash");
                                    EventBus.getDefault().post(new UploadAvatarEvent(avatar));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Every failure path posts UploadAvatarEvent(null): a
                                    // malformed reply here, a failed upload, a bad token code, or
                                    // a network failure. Subscribers must treat null as "upload
                                    // failed".
                                    EventBus.getDefault().post(new UploadAvatarEvent(null));
                                }
                            } else {
                                EventBus.getDefault().post(new UploadAvatarEvent(null));

                            }
                        }
                    }, null);
                } else {
                    EventBus.getDefault().post(new UploadAvatarEvent(null));

                }
            }

            @Override
            public void onFail(Throwable e) {
                EventBus.getDefault().post(new UploadAvatarEvent(null));

            }
        });
    }
}
