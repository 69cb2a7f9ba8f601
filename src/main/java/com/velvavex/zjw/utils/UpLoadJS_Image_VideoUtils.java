/*
 * Uploads a list of images or videos on behalf of web page script. It fetches one upload token,
 * then sends the files one at a time through an RxJava chain on I/O threads, collecting each
 * returned hash into a JsUploadCallBack. When every file has produced a hash, it posts a success
 * UploadImageOrVideoStatusEvent whose payload is that object as JSON. Any failure posts a failure
 * event with an empty payload. Each event carries webview_tag and jsCallBackName, so the receiver
 * knows which web view and script callback should get the answer.
 */
package com.velvavex.zjw.utils;

import android.util.AndroidException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvavex.zjw.apiservice.TokenService;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.js.JsUploadCallBack;
import com.velvavex.zjw.entity.token.QiNiuTokenEntity;
import com.velvavex.zjw.event.js.UploadImageOrVideoStatusEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.retrofitutils.GsonUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * @describe 把图片/视频上传并返回地址的工具类  有JS调用
 */
public class UpLoadJS_Image_VideoUtils {

    /**
     * This UploadManager is shared by every upload in this class and is separate from the one used
     * for avatars.
     */
    private static UploadManager uploadManager = new UploadManager();

    /**
     * 获取上传token后上传图片/视频, 结果通过EventBus通知
     */
    public static void getUploadTokenAndUpload(final String webview_tag, final String jsCallBackName,final List<String> paths) {
        // One token is fetched per call and reused for every file in paths.
        RetrofitUtils.creatBaseApi(TokenService.class).getToken().enqueue(new MyCallback<BaseEntity<QiNiuTokenEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<QiNiuTokenEntity>> response, boolean isLocalData) {
                if (response != null && response.body().getCode() == 0) {
                    // The token is turned into a string and passed with the routing values, so the
                    // upload chain can report back to the same web view and callback.
                    putImagesOrVideos(""+response.body().getData().getUpload_token(),webview_tag,jsCallBackName,paths);
                } else {
                    // Failure events carry an empty string instead of JSON, which lets the
                    // receiver answer the script without waiting for uploads.
                    EventBus.getDefault().post(new UploadImageOrVideoStatusEvent(false,webview_tag,jsCallBackName,""));

                }
            }

            @Override
            public void onFail(Throwable e) {
                EventBus.getDefault().post(new UploadImageOrVideoStatusEvent(false,webview_tag,jsCallBackName,""));
            }
        });
    }

    private static void putImagesOrVideos(final String token, final String webview_tag, final String jsCallBackName, final List<String> paths) {
        // This object accumulates the hashes. It is captured by the subscriber and filled as each
        // upload finishes.
        final JsUploadCallBack resultImagePaths = new JsUploadCallBack();
        // concatMap subscribes to each file's upload only after the previous one completes, so
        // files go up one at a time and hashes are added in the same order as paths.
        Observable.fromIterable(paths)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final String path) throws Exception {
                        // Each upload's Observable is subscribed on Schedulers.io(), so the
                        // blocking work starts off the calling thread.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // The key stays null, so the file is identified only by the hash
                                // from the upload reply.
                                String key = null;
                                String localPath = path;
                                if(path.startsWith("file://")){
                                    localPath = path.replace("file://","");
                                } else if(path.startsWith("file:/")){
                                    localPath = path.replace("file:","");
                                }
                                LogUtils.e("subscribe","key==>"+key+"\nlocalPath==>"+localPath);
                                if (VideoUtils.isVideo(localPath)) {
                                    upLoadFile(localPath, key, token, emitter);
                                } else {
                                    upLoadFile(localPath, key, token, emitter);
                                }
                            }
                        })
                                .subscribeOn(Schedulers.io());//指定事件的生产在子线程
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String key) throws Exception {
                        // Only non-null hashes are stored. The completion test below counts stored
                        // hashes, not emissions.
                        if (key != null) {
                            resultImagePaths.getKey().add(key);
                        }
                        // Success is posted once the hash count equals the number of paths, for
                        // example after the third hash for three files. An empty paths list emits
                        // nothing, so no event is posted for it.
                        if (resultImagePaths!=null&&resultImagePaths.getKey().size() == paths.size()) {
                            LogUtils.e("JsonTOString", "" + GsonUtils.gsonObjectToString(resultImagePaths));
                            // The success payload is the JsUploadCallBack serialized with
                            // fastjson. The Gson string in the log line above is used only for
                            // logging.
                            EventBus.getDefault().post(new UploadImageOrVideoStatusEvent(true,webview_tag,jsCallBackName,JSON.toJSONString(resultImagePaths)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any error, whether a failed upload or a malformed reply, ends the whole
                        // chain. Files not yet uploaded are skipped, hashes already collected are
                        // not sent, and the script receives a failure with an empty payload.
                        EventBus.getDefault().post(new UploadImageOrVideoStatusEvent(false,webview_tag,jsCallBackName,""));
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param path  本地文件的地址
     * @param key   上传后的文件名
     * @param token 上传的token
     */
    private synchronized static void upLoadFile(String path, String key, String token, final ObservableEmitter<String> emitter) {
        // The method is synchronized on the class, so two calls cannot enter it at once. The
        // upload itself finishes later in the completion handler.
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, final JSONObject response) {
                Log.e("complete", "key==>" + key + "\ninfo==>" + info.toString() + "\nresponse==>" + String.valueOf(response));
                // On success the hash is emitted and then onComplete is called. Completion is what
                // lets concatMap start the next file.
                if (info.isOK()) {
                    try {
                        String hash = response.getString("hash");
                        emitter.onNext(hash);
                        emitter.onComplete();
                    } catch (JSONException e) {
                        // A reply without a readable "hash" field becomes an error, which reaches
                        // the error consumer and posts a failure event.
                        emitter.onError(new AndroidException("七牛返回数据格式出问题啦！"));
                    }
                } else {
                    emitter.onError(new Exception("上传七牛失败"));
                }
            }
        }, null);
    }
}
