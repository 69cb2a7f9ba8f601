/*
 * Connects JavaScript running in a WebView to native app actions. Each @JavascriptInterface method
 * is called from page script, moves its work onto the UI thread with runOnUiThread and, in most
 * methods, first asks isInWhiteList whether the current page may use the bridge. Results reach the
 * page in one of two ways. Some methods call FunctionCallback.callBack directly with a status
 * number, a JSON string and the page-supplied callback name. Others post EventBus events that
 * carry the WebView's tag, so the hosting screen can tell which WebView asked. The remaining
 * methods open other screens or apps directly, so the WebView needs its tag set before script
 * calls in.
 */
package com.velvavex.zjw.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import anet.channel.util.Utils;

import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.activity.my.CaptureActivity;
import com.velvavex.zjw.activity.my.JiBenZiLiaoActivity;
import com.velvavex.zjw.activity.my.MyIDCardActivity;
import com.velvavex.zjw.activity.my.MyIdCardShenHeChengGongActivity;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.AttachBean;
import com.velvavex.zjw.entity.LocationEntity;
import com.velvavex.zjw.entity.my.RealIndexEntity;
import com.velvavex.zjw.event.js.Client_get_params4AndroidEvent;
import com.velvavex.zjw.event.js.Client_get_paramsEvent;
import com.velvavex.zjw.event.js.QfH5_OpenShareEvent;
import com.velvavex.zjw.event.js.QfH5_RefreshEvent;
import com.velvavex.zjw.event.js.QfH5_SetShareInfoEvent;
import com.velvavex.zjw.event.js.QfH5_SetTitleEvent;
import com.velvavex.zjw.event.js.UploadImageEvent;
import com.velvavex.zjw.event.js.UploadVideoEvent;
import com.velvavex.zjw.photo.PhotoSeeAndSaveActivity;
import com.velvavex.zjw.utils.BaseSettingUtils;
import com.velvavex.zjw.utils.FastDoubleUtils;
import com.velvavex.zjw.utils.LocationUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds the host activity and WebView that every bridge method acts on, and the flag that decides
 * whether page URLs are checked before an action runs.
 */
public class WebAppInterface {
    private static final String TAG = WebAppInterface.class.getSimpleName();
    /**
     * Used to run handlers on the main thread, to start screens and for package-manager lookups,
     * so it must stay valid for as long as the WebView can call the bridge.
     */
    private Activity activity;
    /**
     * Its tag identifies this WebView in posted events and login or scan round-trips, and its URL
     * is what isInWhiteList checks.
     */
    private WebView sys_webView;
    private int mAuthorId;
    private boolean needCheckHost;//是否需要检查host
    private String mTid;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Activity activity, WebView webView, boolean needCheckHost, String mTid) {
        // Delegates to the three-argument constructor first, so activity, WebView and the
        // host-check flag are set before mTid is stored.
        this(activity, webView, needCheckHost);
        this.mTid = mTid;
    }

    /**
     * Passing false for needCheckHost makes isInWhiteList return true for every page, so all
     * guarded methods will run for any loaded URL.
     */
    public WebAppInterface(Activity activity, WebView webView, boolean needCheckHost) {
        this.activity = activity;
        this.sys_webView = webView;
        this.needCheckHost = needCheckHost;
    }

    private boolean getSysWebViewIsNull() {
        if (sys_webView == null) {
            return true;
        }
        return false;
    }

    /**
     * Called from page script, which runs off the main thread, so the work is posted to the UI
     * thread before the WebView is touched. Unlike most methods here, this one runs no whitelist
     * check.
     */
    @JavascriptInterface
    public void client_get_params(final int isping, final int isfavor, final int pingnum, final int replies) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtils.e("client_get_params", "isping==>" + isping + "\nisfavor==>" + isfavor + "\npingnum==>" + pingnum + "\nreplies==>" + replies);
                // Posts the page's comment, favourite and reply counters together with the WebView
                // tag, so a subscriber can update only the screen that owns this WebView. There is
                // no try block here, so a missing tag throws on the UI thread.
                EventBus.getDefault().post(new Client_get_paramsEvent(sys_webView.getTag().toString(), isping, isfavor, pingnum, replies));
            }
        });
    }

    @JavascriptInterface
    public void client_get_totalpage(final int perpage, final int totalpage) {
    }

    /**
     * Takes the thread's id, author, title, share fields and counters and forwards them all in one
     * event. Like client_get_params, it does not check the whitelist.
     */
    @JavascriptInterface
    public void client_get_params4Android(final int fid, final int tid, final int authorid, final String threadTitle, final int isping, final int isfavor, final String sharelink, final String shareimg, final String sharecontent, final String replynum) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Prefixing an empty string leaves the text unchanged. If the tag is null,
                    // toString throws, and the catch below drops the whole call, so no event is
                    // posted.
                    String tag = "" + sys_webView.getTag().toString();
                    Client_get_params4AndroidEvent params4AndroidEvent = new Client_get_params4AndroidEvent(tag, fid, tid, authorid, threadTitle, isping, isfavor, sharelink, shareimg, sharecontent, replynum);
                    EventBus.getDefault().post(params4AndroidEvent);

                    LogUtils.e("client_get_params4Android", "fid==>" + fid + "\nid==>" + tid + "\nauthorid==>" + authorid + "\nthreadTitle==>" + threadTitle
                            + "\nisping==>" + isping + "\nisfavor==>" + isfavor + "\nsharelink==>" + sharelink + "\nshareimg==>" + shareimg + "\nsharecontent==>" + sharecontent + "\nreplynum==>" + replynum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the values 1 and 0 do anything, and any other refreshcookie value is logged and
     * ignored.
     */
    @JavascriptInterface
    public void refresh(final int refreshcookie) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtils.e(TAG, "收到refresh  refreshcookie==>" + refreshcookie);
                // The request is logged before this check, so a rejected page still leaves a log
                // line, but nothing else happens.
                if (!isInWhiteList()) {
                    return;
                }
                // With a value of 1, stored base settings are cleared and a refresh event is
                // posted with this WebView's tag, leaving the actual reload to whoever subscribes.
                if (refreshcookie == 1) {
                    LogUtils.e("refresh", "刷新cookie");
                    BaseSettingUtils.getInstance().clearBaseSetting();
                    QfH5_RefreshEvent event = new QfH5_RefreshEvent();
                    event.setTag((String) sys_webView.getTag());
                    EventBus.getDefault().post(event);
                } else if (refreshcookie == 0) {
                    // With a value of 0, only this WebView reloads its current page, and base
                    // settings are left as they are.
                    sys_webView.reload();
                }
            }
        });
    }

    /**
     * 跳转登录  回调
     */
    @JavascriptInterface
    public void jumpLogin(final String jsCallbackName) {
        // When the user is logged out, the callback name and WebView tag go to the login screen so
        // the result can be routed back to this page later. When the user is already logged in,
        // the page gets an immediate error callback instead.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isInWhiteList()) {
                    return;
                }
                LogUtils.e(TAG, "收到jumpLogin==》" + jsCallbackName);
                if (!UserDataUtils.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The extra keys, spelled exactly as here, are the contract with
                    // LoginActivity, and renaming any of them here alone changes what the login
                    // screen receives.
                    intent.putExtra("isNeedCakkback", true);
                    intent.putExtra("functionName", "" + jsCallbackName);
                    intent.putExtra("tag", "" + sys_webView.getTag().toString());
                    activity.startActivity(intent);
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("error", "您已登录……");
                        // Status 2 comes with an error object, the same pairing used for other
                        // failure replies in this class.
                        FunctionCallback.callBack(sys_webView, 2, object.toString(), jsCallbackName);

                        // Runs only after the error callback has been sent. If building the JSON
                        // fails, the catch skips this call too.
                        BaseSettingUtils.getInstance().clearBaseSetting();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The numeric tid is turned into text and opened in the in-app article screen. Any exception,
     * such as a start failure, is caught and only printed.
     */
    @JavascriptInterface
    public void jumpThread(final int tid) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpThread ==>" + tid);
                    // For example, tid 1024 is passed to the article screen as "1024".
                    ZiXunWebviewActivity.start(activity, tid + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转 扫一扫
     */
    @JavascriptInterface
    public void jumpScan(final String jsCallbackName) {
        // This overload opens the scanner with no way back to the page, because jsCallbackName is
        // only logged.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpScan  jsCallbackName==>" + jsCallbackName);
                    // Starts the scanner from this activity. No tag or callback travels with it.
                    CaptureActivity.start(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转 扫一扫
     */
    @JavascriptInterface
    public void jumpScan(final boolean isJump, final String jsCallbackName) {
        // Passes isJump, the WebView tag and the callback name to the scanner so that a scan
        // result can be sent back to the page that asked for it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpScan  \nisJump ==>" + isJump + "\njsCallbackName==>" + jsCallbackName);
                    // The cast requires the tag to be a String. Any other type throws
                    // ClassCastException, which is caught, and then no scanner opens.
                    CaptureActivity.start(activity, isJump, (String) sys_webView.getTag(), jsCallbackName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 系统浏览器打开链接
     */
    @JavascriptInterface
    public void outOpen(final String url) {
        // Hands the URL to whatever outside app handles ACTION_VIEW, usually a browser. An empty
        // or null URL is only logged.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 outOpen");
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no installed app can handle the URI, resolveActivity returns null and
                        // nothing happens, which avoids ActivityNotFoundException from
                        // startActivity.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    } else {
                        LogUtils.e("outOpen", "参数不能为空哦……");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 唤起分享
     */
    @JavascriptInterface
    public void openShare(final int platform) {
        // Posts an open-share event for a specific platform number and leaves the choice of what
        // to share to the subscriber.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 openShare platform==>" + platform);
                    QfH5_OpenShareEvent event = new QfH5_OpenShareEvent();
                    // The platform number is passed through unchecked, and no range is enforced
                    // here.
                    event.setPlatform(platform);
                    event.setTag((String) sys_webView.getTag());
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 唤起分享
     */
    @JavascriptInterface
    public void openShare() {
        // This overload sends -1 as the platform, the same value openShareDialog uses.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 openShare platform==>");
                    QfH5_OpenShareEvent event = new QfH5_OpenShareEvent();
                    // -1 is the value this class sends when the page names no platform.
                    event.setPlatform(-1);
                    event.setTag((String) sys_webView.getTag());
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 唤起分享弹窗
     */
    @JavascriptInterface
    public void openShareDialog() {
        // Posts the same event as openShare() with platform -1, differing only in what it logs.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 openShareDialog");
                    QfH5_OpenShareEvent event = new QfH5_OpenShareEvent();
                    event.setTag((String) sys_webView.getTag());
                    event.setPlatform(-1);
                    EventBus.getDefault().post(event);
                    LogUtils.e("openShareDialog", "收到openShareDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开 应用
     */
    @JavascriptInterface
    public void openApp(final String packagename) {
        // Launches another installed app by package name. An empty name is logged, and a package
        // with no launch intent shows a short toast instead.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 openApp");
                    if (!TextUtils.isEmpty(packagename)) {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, which is the case the toast covers.
                        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packagename);
                        if (launchIntent == null) {
                            Toast.makeText(activity, "App Not Found!", Toast.LENGTH_SHORT).show();
                        } else {
                            // NEW_TASK opens the target in its own task, and RESET_TASK_IF_NEEDED
                            // lets Android reset that task if it is already running.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(launchIntent);
                        }
                    } else {
                        LogUtils.e("openApp", "参数不能为空哦……");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送短信 外部应用发送短信界面录入 没有回调
     * number 手机号
     * content 短信内容
     * extra 未使用
     */
    @JavascriptInterface
    public void sendSMS(final String number, final String content, String extra) {
        // Opens the system messaging screen with a prefilled body. The page only hands off the
        // message and gets no reply, since no callback is sent.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 sendSMS");
                    if (!TextUtils.isEmpty(content)) {
                        // Only the content is checked for emptiness. The number is appended to the
                        // smsto: scheme as given.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                        intent.putExtra("sms_body", content);
                        activity.startActivity(intent);
                    } else {
                        LogUtils.e("sendSMS", "参数不能为空哦……");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查看大图
     */
    @JavascriptInterface
    public void viewImages(final int position, final String[] jsonArray) {
        // Builds a list from the image addresses and opens the full-screen viewer at the given
        // index. An empty or null array opens nothing.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The fast-double-click guard runs before the whitelist check, so two calls in
                    // quick succession open the viewer at most once.
                    if (FastDoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 viewImages");
                    ArrayList<AttachBean> srcList = new ArrayList<>();
                    // For example, position 1 with three addresses gives three AttachBean items,
                    // and the viewer starts on the second one.
                    if (jsonArray != null && jsonArray.length > 0) {
                        for (int i = 0; i < jsonArray.length; i++) {
                            // A null element throws on toString. The catch then drops the whole
                            // call, so the viewer does not open.
                            srcList.add(new AttachBean(jsonArray[i].toString() + ""));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("photo_list", srcList);
                        // The position is passed as given and is not compared with the list size.
                        bundle.putInt("position", position);

                        Intent intent = new Intent(activity, PhotoSeeAndSaveActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置分享信息
     */
    @JavascriptInterface
    public void setShareInfo(final String title, final String image, final String description, final String url, final String jsCallbackName) {
        // Forwards the page's share title, image, description, link and callback name in one event
        // tagged with this WebView. The subscriber handles sharing and any reply.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 setShareInfo");
                    String tag = "" + sys_webView.getTag().toString();
                    // Concatenating with an empty string turns a null argument into the text
                    // "null" rather than leaving it null.
                    QfH5_SetShareInfoEvent setShareInfoEvent = new QfH5_SetShareInfoEvent(tag, jsCallbackName, "" + title, "" + image, "" + description, "" + url);
                    EventBus.getDefault().post(setShareInfoEvent);

                    LogUtils.e("setShareInfo", "title  " + title + "\nimage  " + image + "\ndescription  " + description + "\nurl  " + url + "\njsCallbackName  " + jsCallbackName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void close() {
        // Finishes the host activity, which closes this page's screen along with its WebView.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 close");
                    // Runs on the UI thread after the whitelist check, so a page outside the list
                    // cannot close the screen.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户位置
     */
    @JavascriptInterface
    public void getLocation(final String jsCallbackName) {
        // Replies through the named callback with coordinates and address, or with an error
        // object. On Android 6.0 (API 23) and later, location permission is requested at runtime
        // first.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 getLocation jsCallbackName==>" + jsCallbackName);
                    //判断手机版本
                    if (Build.VERSION.SDK_INT >= 23) {//6.0以上的手机版本，需要运行时权限
                        // The location lookup starts only from the granted branch, so it never
                        // runs while the permission is missing.
                        AndPermission.with(activity)
                                .runtime()
                                .permission(Permission.Group.LOCATION)//定位权限
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // 申请权限成功
                                        afterGetLocation(jsCallbackName);
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // 申请权限失败
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("error", "用户拒绝提供定位权限，故无法获得经纬度~");
                                            // A denied permission is reported with status 2 and an
                                            // error message, and no location lookup is made.
                                            FunctionCallback.callBack(sys_webView, 2, object.toString(), jsCallbackName);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .start();
                    } else {//6.0以下的手机版本
                        // Below API 23, permissions are granted at install time, so the lookup
                        // runs at once.
                        afterGetLocation(jsCallbackName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by both permission paths. It asks LocationUtils for one fix and turns the result into
     * exactly one callback to the page.
     */
    private void afterGetLocation(final String jsCallbackName) {
        LocationUtils.getLocation(activity, new LocationUtils.LocationCallBack() {
            @Override
            public void response(LocationEntity locationEntity) {
                try {
                    if (locationEntity != null) {
                        // An error code of 0 is the only case treated as success, and any other
                        // code is reported back with its error info.
                        if (locationEntity.getErrorCode() == 0) {
                            JSONObject object = new JSONObject();
                            object.put("latitude", "" + locationEntity.getLatitude());//纬度
                            object.put("longitude", "" + locationEntity.getLongitude());//经度
                            object.put("address", "" + locationEntity.getAddress());//详细地址信息
                            // Latitude and longitude are sent as strings, so the page receives
                            // text, for example "30.5", rather than JSON numbers.
                            FunctionCallback.callBack(sys_webView, 1, object.toString(), jsCallbackName);
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("error", "" + locationEntity.getErrorInfo());
                            // A non-zero error code sends status 2 with the entity's own error
                            // info.
                            FunctionCallback.callBack(sys_webView, 2, object.toString(), jsCallbackName);
                        }
                    } else {
                        // A null entity is also answered with status 2, so the page always gets a
                        // reply for each lookup that completes.
                        JSONObject object = new JSONObject();
                        object.put("error", "定位失败");
                        FunctionCallback.callBack(sys_webView, 2, object.toString(), jsCallbackName);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(final String jsCallbackName) {
        // Logged-in users get uid, username, avatar, device id and phone through the named
        // callback with status 1. Logged-out users get status 2 with an error message.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 getUserInfo jsCallbackName==>" + jsCallbackName);
                    // The login state is read when the call runs, so a page that asks again after
                    // the user logs in gets the full data.
                    if (UserDataUtils.getInstance().isLogin()) {
                        LogUtils.e("getUserInfo", "获取当前用户信息");

                        JSONObject object = new JSONObject();
                        object.put("uid", "" + UserDataUtils.getInstance().getUid());
                        object.put("username", "" + UserDataUtils.getInstance().getUsername());
                        object.put("face", "" + UserDataUtils.getInstance().getAvatar());
                        // The device id comes from the imported anet utility rather than from
                        // UserDataUtils.
                        object.put("deviceid", "" + Utils.getDeviceId(activity));
                        object.put("phone", "" + UserDataUtils.getInstance().getMobile());
                        FunctionCallback.callBack(sys_webView, 1, object.toString(), jsCallbackName);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("error", "您还未登录哦……");
                        // When no user is logged in, none of the profile fields are included, only
                        // the error object.
                        FunctionCallback.callBack(sys_webView, 2, object.toString(), jsCallbackName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设备号
     */
    @JavascriptInterface
    public void getDeviceId(final String jsCallbackName) {
        // Returns the device id through the named callback. This is the only method here that
        // replies with status 0 when the value is unavailable.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 getDeviceId");
                    String deviceId = Utils.getDeviceId(activity);
                    // TextUtils.isEmpty treats both null and an empty id as a failure.
                    if (!TextUtils.isEmpty(deviceId)) {
                        JSONObject object = new JSONObject();
                        object.put("deviceid", "" + deviceId);
                        FunctionCallback.callBack(sys_webView, 1, object.toString(), jsCallbackName);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("error", "获取设备号失败！");
                        // Status 0 comes with the error object here, where other failures in this
                        // class use 2.
                        FunctionCallback.callBack(sys_webView, 0, object.toString(), jsCallbackName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        // Asks the hosting screen to change its title by posting an event tagged with this
        // WebView. An empty or null title is ignored.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 setTitle");
                    if (!TextUtils.isEmpty(title)) {
                        String tag = "" + sys_webView.getTag().toString();
                        // The event is built first and tagged on the next line, so subscribers see
                        // both the title and which WebView sent it.
                        QfH5_SetTitleEvent setTitleEvent = new QfH5_SetTitleEvent("" + title);
                        setTitleEvent.setTag(tag);
                        EventBus.getDefault().post(setTitleEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到内部新窗口进行访问(打开新的h5 页面)
     */
    @JavascriptInterface
    public void jumpNewWebview(final String url) {
        // Opens the given URL in a new in-app WebView screen. An empty URL shows a toast instead.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpNewWebview");
                    if (!TextUtils.isEmpty(url)) {
                        // startNewTask receives the URL as given, and any check of the new page is
                        // left to that screen.
                        WebviewActivity.startNewTask(activity, url);
                    } else {
                        // The toast tells the user the link is empty, and the current page stays
                        // open.
                        Toast.makeText(activity, "链接不能为空哦！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到内部新窗口进行访问(打开新的h5 页面)，并关闭当前页面
     */
    @JavascriptInterface
    public void jumpNewWebviewWithClose(final String direct) {
        // Opens the URL in a new in-app WebView and closes the current one. There is no empty-URL
        // check here, unlike jumpNewWebview.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpNewWebviewWithClose\ndirect=>" + direct);
                    // The new screen is started before this activity finishes, so the app keeps a
                    // screen in front during the switch.
                    WebviewActivity.startNewTask(activity, direct);
                    // If startNewTask throws, the catch skips this line and the current page stays
                    // open.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 图片上传
     * num 期望获得的图片个数
     */
    @JavascriptInterface
    public void uploadImage(final int num, final String jsCallbackName) {
        // Posts a request for up to num images with the callback name. The subscriber for this
        // WebView's tag picks the images and answers the page.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 uploadImage\nnum=>" + num + "\njsCallbackName==>" + jsCallbackName);
                    // The tag is read without a null guard, so a WebView with no tag ends in the
                    // catch and no event is posted.
                    String tag = sys_webView.getTag().toString();
                    UploadImageEvent event = new UploadImageEvent(tag, num, jsCallbackName);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频上传
     */
    @JavascriptInterface
    public void uploadVideo(final int duration, final String jsCallbackName) {
        // Like uploadImage, but for video. The duration value goes to the subscriber unchanged.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 uploadVideo\njsCallbackName==>" + jsCallbackName + "\nduration==>" + duration);
                    String tag = sys_webView.getTag().toString();
                    // The tag, duration and callback name travel together, so the reply reaches
                    // the same page that asked.
                    UploadVideoEvent event = new UploadVideoEvent(tag, duration, jsCallbackName);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 基本资料
     */
    @JavascriptInterface
    public void jumpProfile() {
        // Opens the profile screen for a logged-in user and the login screen otherwise. No result
        // is sent back to the page.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpProfile");
                    // Login state is read each time the method runs, so the same call can lead to
                    // different screens.
                    if (UserDataUtils.getInstance().isLogin()) {
                        JiBenZiLiaoActivity.start(activity);
                    } else {
                        LoginActivity.start(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 评论当前帖子，未登录时跳转登录
     */
    @JavascriptInterface
    public void client_comment_user(final String fid, final String tid, final String _g, final String _a, final String client) {
        // Only sends a logged-out user to login, and does nothing for a logged-in user. fid, tid,
        // _g, _a and client are accepted but not read, and there is no whitelist check.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtils.e("client_comment_user", "评论当前帖子");
                    // Unlike jumpLogin, no callback name or tag goes with the login screen, so the
                    // page is not told the outcome.
                    if (!UserDataUtils.getInstance().isLogin()) {
                        LoginActivity.start(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转 实名认证
     */
    @JavascriptInterface
    public void jumpReal() {
        // For a logged-in user, the real-name status is fetched from the server before choosing a
        // screen. Logged-out users go to login instead.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!isInWhiteList()) {
                        return;
                    }
                    LogUtils.e(TAG, "收到 jumpReal");
                    if (UserDataUtils.getInstance().isLogin()) {
                        // The request is asynchronous, so the screen opens only when the response
                        // or failure arrives, not before this method returns.
                        getRealIndex();
                    } else {
                        LoginActivity.start(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 实名状态 3：审核通过
     */
    private void getRealIndex() {
        // The request carries no fields of its own, and ApiParams.getParamsInstance builds the
        // final parameters from this empty object.
        JSONObject object = new JSONObject();

        // A fresh service proxy is created for each call. enqueue runs the request asynchronously
        // and reports through onSuc or onFail.
        MyService myService = RetrofitUtils.creatBaseApi(MyService.class);
        myService.realIndex(ApiParams.getParamsInstance(object)).enqueue(new MyCallback<BaseEntity<RealIndexEntity>>() {
            @Override
            public void onSuc(Response<BaseEntity<RealIndexEntity>> response, boolean isSuc) {
                if (isSuc) {
                    // Only status 3 opens the approved screen with ID number, name and sex. Every
                    // other status opens the ID submission screen.
                    if (response.body().getData().getIs_real() == 3) {
                        MyIdCardShenHeChengGongActivity.start(activity, "" + response.body().getData().getIdno(), "" + response.body().getData().getName(), "" + response.body().getData().getSex());
                    } else {
                        MyIDCardActivity.start(activity);
                    }
                } else {
                    // A reply that is not a success also falls back to the ID submission screen.
                    MyIDCardActivity.start(activity);
                }
            }

            @Override
            public void onFail(Throwable error) {
                // A network or parsing failure opens the same ID submission screen, so the user
                // always ends up on one of the two screens.
                MyIDCardActivity.start(activity);
            }
        });
    }

    // 校验当前页面是否在白名单内，不在白名单内直接返回，不继续执行
    private boolean isInWhiteList() {
        // 不需要进行 host 合法性检查
        if (!needCheckHost) {
            return true;
        }
        // 获取当前Url，判断在不在白名单里面
        if (sys_webView != null) {
            // Concatenating with an empty string makes a null URL the text "null" before the
            // lookup, so SystemCookieUtil never receives null.
            return SystemCookieUtil.isInWhiteList("" + sys_webView.getUrl());
        } else {
            // With checking on and no WebView, every guarded method stops here.
            return false;
        }
    }
}
