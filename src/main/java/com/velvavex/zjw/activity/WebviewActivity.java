/*
 * Shows one web page in a CustomWebview, with a back button that walks the page history, a close
 * button, a title bar and a progress bar. The start address comes in as an intent extra, and every
 * load goes through the static loadUrl. That method fetches the whitelist into MyApplication when
 * none is held, syncs cookies for the address, then loads it. The navigation callbacks send tel:
 * links, links with the app_name_pinyin prefix and other non-http schemes to system intents, while
 * http links stay in the view. Page scripts reach back through EventBus events; every handler
 * except the LoginSuccessEvent one drops events whose tag differs from mTag, and title, share and
 * upload state sit in fields shared between those handlers.
 */
package com.velvavex.zjw.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.JsService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.dialog.ShareDialogAll;
import com.velvavex.zjw.entity.js.WebviewTitleEntity;
import com.velvavex.zjw.event.js.QfH5_OpenShareEvent;
import com.velvavex.zjw.event.js.QfH5_RefreshEvent;
import com.velvavex.zjw.event.js.QfH5_SetShareInfoEvent;
import com.velvavex.zjw.event.js.QfH5_SetTitleEvent;
import com.velvavex.zjw.event.js.ScanJsCallbackNameEvent;
import com.velvavex.zjw.event.js.UploadImageEvent;
import com.velvavex.zjw.event.js.UploadImageOrVideoStatusEvent;
import com.velvavex.zjw.event.js.UploadVideoEvent;
import com.velvavex.zjw.event.js.WebviewLoginEvent;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.js.AndroidJsUtil;
import com.velvavex.zjw.js.FunctionCallback;
import com.velvavex.zjw.js.SystemCookieUtil;
import com.velvavex.zjw.js.WebAppInterface;
import com.velvavex.zjw.photo.PhotoActivity;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UpLoadJS_Image_VideoUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.ShouldOverrideUrlLoadingInterface;
import com.wangjing.androidwebview.WebviewCallBack;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 显示网页的Activity。
 */
public class WebviewActivity extends BaseActivity {
    /**
     * Passed as the fragment tag to both ShareDialogAll methods in initShareInfo.
     */
    private static final String TAG = WebviewActivity.class.getSimpleName();
    /**
     * The five bound views are assigned directly by WebviewActivity_ViewBinding from the same
     * package, so they cannot be private.
     */
    @BindView(R.id.imv_back)
    ImageView imv_back;
    /**
     * Hidden until the user first steps back in page history, then shown so the whole screen can
     * be left with one tap.
     */
    @BindView(R.id.imv_close)
    ImageView imv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.customWebview)
    CustomWebview customWebview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Title last put in tv_title. It is chosen from a JS-set title, the page's own title, or the
     * fallback "详情".
     */
    private String title;
    //用来存储页面title的。连续调用了QfH5_SetTitleEvent的话，按url保存js设置的title。
    private List<WebviewTitleEntity> webviewTitleEntities = new ArrayList<>();
    /**
     * Scratch holder for the title from the latest QfH5_SetTitleEvent. It is reset to "" once
     * stored, or when it matches what is already stored.
     */
    private String jsTitle;

    //加载地址前先获取离线资源白名单，再同步cookie到请求地址，然后加载地址
    private static final String URL = "url";
    /**
     * Address loaded by loadUrl(). It is replaced when an http link is clicked, so a later refresh
     * or login reload loads that link, not the start address.
     */
    private String url;
    /**
     * Identity of this screen's webview in EventBus traffic; set once in initWebview.
     */
    private String mTag;

    /**
     * Share fields are filled by QfH5_SetShareInfoEvent and kept until the next such event.
     * initShareInfo fills any empty ones with defaults and writes them back.
     */
    private String shareTitle;
    private String shareImageUrl;
    private String shareLink;
    private String content;
    private String shareFunctionName;
    /**
     * Created lazily by getShareDialog and reused for every share.
     */
    private ShareDialogAll shareDialogAll;
    /**
     * Set by the image or video upload events and handed to the uploader in onActivityResult, so
     * the upload result can name the JS function that asked for it.
     */
    private String uploadJsCallBackName;
    private String scanJsCallbackName;

    /**
     * 可以直接调用loadurl的方式来跳转
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        // Launches in the caller's task; the address travels as the URL extra.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    //以新任务栈的方式启动
    public static void startNewTask(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this launch from a Context that is not an Activity, which
        // Android otherwise refuses.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Request code given to PhotoActivity and matched in onActivityResult.
     */
    public static final int JS_FOR_RESULT = 0x231;

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        // The layout must contain all five ids looked up by the view binding, or binding throws.
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();

        // If the extra is absent, url is null; the concatenation in initWebview then puts the text
        // null into mTag, and the first load uses "null".
        url = getIntent().getStringExtra(URL);

        //返回
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through page history and reveals the close button; with no history it
                // falls through to onBackPressedSupport.
                if (customWebview.canGoBack()) {
                    customWebview.goBack();
                    imv_close.setVisibility(View.VISIBLE);
                } else {
                    onBackPressedSupport();
                }
            }
        });

        //关闭
        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the screen whatever history the page has.
                finish();
            }
        });

        //注册eventBus
        EventBus.getDefault().register(this);

        //初始化Webview
        initWebview();

    }

    /**
     * 初始化Webview
     */
    private void initWebview() {
        //mTag是标记哪个webview是自己的标记,用于标记自己发出去的消息
        mTag = System.currentTimeMillis() + url;
        // mTag is the current millis followed by url, so two screens on the same address still
        // differ. The same string goes on the view as its tag, and handlers compare event tags to
        // mTag so events from other WebviewActivity instances are ignored.
        customWebview.setTag(mTag);

        // The user agent is the prefix plus the view's default agent string. Two separate
        // WebAppInterface instances are exposed to page script under the names LCH5 and LCH5New.
        // build() ends the chain and must run before the first loadUrl below.
        customWebview.setDebug(false).setUserAgent("VELVAVEX_YCGA_ " + customWebview.getSettings().getUserAgentString())
                .setDefaultWebViewClient(true).setDefaultWebChromeClient(true)
                .addJSInterface(new WebAppInterface(WebviewActivity.this, customWebview, true), "LCH5")
                .addJSInterface(new WebAppInterface(WebviewActivity.this, customWebview, true), "LCH5New")
                .setWebiewCallBack(new WebviewCallBack() {
                    /**
                     * 回调webview加载进度
                     * @param view
                     * @param newProgress 0-100
                     */
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Hands the 0–100 value to afterOnProgressChanged, which drives the
                        // progress bar.
                        super.onProgressChanged(view, newProgress);
                        afterOnProgressChanged(newProgress);
                    }

                    /**
                     * @param view
                     * @param useless_url
                     */
                    @Override
                    public void onPageFinished(WebView view, String useless_url) {
                        // Each finished page gets the injected script and then its ready hook.
                        super.onPageFinished(view, useless_url);
                        afterOnPageFinished(view);
                    }

                    /**
                     * @param view
                     * @param title
                     */
                    @Override
                    public void onReceivedTitle(final WebView view, final String title) {
                        // Title choice is delegated so that JS-set titles stored per address can
                        // override the page title.
                        super.onReceivedTitle(view, title);
                        afterOnReceivedTitle(view, title);
                    }

                    /**
                     * 拦截请求，用来同步cookie。
                     *
                     * @param view
                     * @param url  5.0以下由这里同步cookie
                     */
                    @Override
                    public void shouldInterceptRequest(WebView view, final String url) {
                        // This overload syncs cookies only below API 21; newer systems use the
                        // WebResourceRequest overload, so each request is synced once.
                        super.shouldInterceptRequest(view, url);
                        afterShouldInterceptRequest_Old(url);
                    }

                    /**
                     * 5.0及以上由这里同步cookie
                     * @param view
                     * @param request
                     */
                    @Override
                    public void shouldInterceptRequest(final WebView view, WebResourceRequest request) {
                        super.shouldInterceptRequest(view, request);
                        // Request interception runs off the main thread, so the cookie sync is
                        // posted to the UI thread before it touches customWebview.
                        if (Build.VERSION.SDK_INT >= 21) {
                            final String url = "" + request.getUrl().toString();
                            WebviewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //同步H5的cookie
                                    SystemCookieUtil.syncBBSCookie(WebviewActivity.this, url, customWebview);
                                }
                            });
                        }
                    }
                }).setShouldOverrideUrlLoadingInterface(new ShouldOverrideUrlLoadingInterface() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // String-only variant, delegated to the pre-21 rules, which load every http link
                // through loadUrl.
                return afterShouldOverrideUrlLoading_Old(url);
            }

            //5.0以上会回调这个方法
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.e("aaaa", "" + request.getUrl().toString());
                // The "" prefix keeps the prefix tests below from working on a null reference.
                String url = "" + request.getUrl().toString();

                //拨打电话
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(dialIntent);
                    return true;
                }

                //动态配置的跳转到自己APP
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    //有能处理该链接的应用时才跳转
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }

                //正常地址
                if (url.startsWith("http") || url.startsWith("https")) {
                    //用webview打开
                    WebviewActivity.this.url = url;
                    //loadurl之前先同步上cookie
                    if (Build.VERSION.SDK_INT < 26) {
                        // Below API 26 the screen loads the link itself via loadUrl (cookies
                        // first) and returns true. From 26 on it only records the address and
                        // returns false, so the webview loads it. For example, on API 28 a click
                        // on an https link stores it in url and returns false.
                        loadUrl();
                    }
                } else {
                    // Any other scheme is handed to the system when an app resolves it, and the
                    // webview is told to skip it. If parsing or launching throws, control drops to
                    // the final return.
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //api26以下自己加载并返回true，api26及以上返回false交给webview加载
                return Build.VERSION.SDK_INT < 26;
            }
        }).build();

        // First load of the address taken from the intent.
        loadUrl();

    }


    //修改title。如果取不到js的title，就显示html页面中的title
    private void afterOnReceivedTitle(WebView view, final String title) {
        LogUtils.e("onReceivedTitle", "" + title);

        try {
            // The "" prefix turns a null address into the text null, which is safe to pass to
            // indexOfUrl.
            int index = indexOfUrl("" + view.getUrl());
            if (index >= 0 && !TextUtils.isEmpty(webviewTitleEntities.get(index).getJsTitle())) {
                WebviewActivity.this.title = "" + webviewTitleEntities.get(index).getJsTitle();
                tv_title.setText("" + WebviewActivity.this.title);
                LogUtils.e("onReceivedTitle", "收到onReceivedTitle i>=0");
            } else {
                LogUtils.e("onReceivedTitle", "收到onReceivedTitle i<0 或者jstitle为空=>" + index);
                if (!TextUtils.isEmpty(title) && tv_title != null && !view.getUrl().contains(title)) {
                    WebviewActivity.this.title = "" + title;
                    //显示的是webview的title
                    tv_title.setText(WebviewActivity.this.title);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        WebviewActivity.this.title = "详情";
                        tv_title.setText(WebviewActivity.this.title);
                    } else {
                        // Here tv_title is cleared, but the title field keeps its previous value.
                        tv_title.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance form of the static loader, using the current url and this screen's webview.
     */
    private void loadUrl() {
        loadUrl(mContext, url, customWebview);
    }

    //请求离线资源，然后loadurl；ZiXunWebviewActivity loads its page the same way
    static void loadUrl(final Context context, final String url, final CustomWebview customWebview) {
        // The whitelist is fetched only while MyApplication holds none. Success and failure both
        // go on to sync cookies and load, so the page loads either way. The return stops a second
        // load, because loading happens inside the callback.
        if (MyApplication.getWihteList() == null || MyApplication.getWihteList().isEmpty()) {
            //网络获取离线资源白名单
            RetrofitUtils.creatBaseApi(JsService.class).
                    security(ApiParams.getParamsInstance(null))
                    .enqueue(new MyCallback<BaseEntity<List<String>>>() {

                        @Override
                        public void onSuc(Response<BaseEntity<List<String>>> response, boolean suc) {
                            if (suc) {
                                // Stored only on a successful result. Otherwise the list stays
                                // empty and the next load fetches it again.
                                MyApplication.setWihteList(response.body().getData());
                            }

                            //同步H5的cookie
                            SystemCookieUtil.syncBBSCookie(context, url, customWebview);

                            //确认用在线地址加载
                            customWebview.loadUrl("" + url);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            //同步H5的cookie
                            SystemCookieUtil.syncBBSCookie(context, url, customWebview);

                            //确认用在线地址加载
                            customWebview.loadUrl("" + url);
                        }
                    });
            return;
        }

        //同步H5的cookie
        SystemCookieUtil.syncBBSCookie(context, url, customWebview);

        // Fast path when a whitelist is already held: sync cookies, then load straight away.
        customWebview.loadUrl("" + url);
    }

    /**
     * The bar is hidden at exactly 100 and shown for every other value, so a reload makes it
     * visible again.
     */
    private void afterOnProgressChanged(int newProgress) {
        try {
            if (progressbar != null) {
                progressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void afterOnPageFinished(final WebView thisWebView) {
        //webview加载完成后，通过webview注入js内容。先加载完js，再走LCH5Ready方法
        FunctionCallback.loadJavaScript(thisWebView, AndroidJsUtil.getAndroidJs(mContext), new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                FunctionCallback.loadJavaScript(thisWebView, "if(typeof(LCH5ready) != \"undefined\"){LCH5ready();}");
            }
        });

    }

    /**
     * 拦截请求，用来同步cookie。
     *
     * @param url
     */
    private void afterShouldInterceptRequest_Old(final String url) {
        // Only below API 21; newer systems sync in the WebResourceRequest overload.
        if (Build.VERSION.SDK_INT < 21) {
            //    同步H5的cookie
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemCookieUtil.syncBBSCookie(WebviewActivity.this, "" + url, customWebview);
                }
            });
        }
    }


    //api21以下回调此方法，使用webView加载所有的url
    private boolean afterShouldOverrideUrlLoading_Old(String url) {
        //拨打电话
        if (url.startsWith("tel:")) {
            // Same as the newer callback for tel: and app links, but http links are always loaded
            // here and true is always returned, even after an exception.
            Uri uri = Uri.parse(url);
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(dialIntent);
            return true;
        }

        //动态配置的跳转到自己APP
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            //有能处理该链接的应用时才跳转
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }

        //正常地址
        if (url.startsWith("http") || url.startsWith("https")) {
            //用webview打开
            WebviewActivity.this.url = url;
            //loadurl之前先同步上cookie
            loadUrl();

            return true;
        } else {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus holds no reference to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新webview
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QfH5_RefreshEvent event) {
        LogUtils.e("onEvent", "收到QfH5_RefreshEvent");
        // Reloads the current url, which may be a link clicked after the screen opened, not the
        // start address.
        if (!mTag.equals(event.getTag())) {
            return;
        }
        loadUrl();
    }

    /**
     * 登录成功刷新webview。
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        LogUtils.e("onEvent", "收到LoginSuccessEvent");
        // There is no tag check, so every open WebviewActivity reloads after a login.
        if (customWebview != null) {
            loadUrl();
        }
    }

    /**
     * 登录失败
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebviewLoginEvent event) {
        // Acts only if the user is still logged out when the event arrives and a function name was
        // given. It then calls that JS function with code 0 and the JSON {"error":"登录失败"}.
        if (!event.getTag().equals(mTag)) {
            return;
        }
        LogUtils.e("onEvent", "收到WebviewLoginEvent");
        if (customWebview != null) {
            if (!UserDataUtils.getInstance().isLogin()) {
                String functionName = event.getFunctionName();
                if (!TextUtils.isEmpty(functionName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("error", "登录失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FunctionCallback.callBack(customWebview, 0, jsonObject.toString(), "" + functionName);
                }

            }
        }
    }

    /**
     * 设置页面title
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QfH5_SetTitleEvent event) {
        LogUtils.e("onReceivedTitle", "收到QfH5_SetTitleEvent==》" + event.getTitle());
        // The log above runs for every screen; only the tagged screen goes on.
        if (!event.getTag().equals(mTag)) {
            return;
        }
        try {
            //当前url不存在的话，新建一个WebviewTitleEntity设置title。
            int index = indexOfUrl("" + customWebview.getUrl());
            if (index < 0) {
                LogUtils.e("onReceivedTitle", "当前url未存储相关数据");
                try {
                    // For a new address, both title and jsTitle take the event's title, an entry
                    // is stored, and the scratch value is then cleared.
                    WebviewActivity.this.jsTitle = "" + event.getTitle();
                    WebviewActivity.this.title = WebviewActivity.this.jsTitle;
                    tv_title.setText("" + WebviewActivity.this.jsTitle);

                    WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                    webviewTitleEntity.setJsTitle(WebviewActivity.this.jsTitle);
                    webviewTitleEntity.setTitle(WebviewActivity.this.title);
                    webviewTitleEntity.setUrl("" + customWebview.getUrl());
                    webviewTitleEntities.add(webviewTitleEntity);

                    jsTitle = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For an existing entry, the stored JS title is replaced only if it differs. For
                // example, with "A" stored, an event "B" stores and shows "B"; an event "A" leaves
                // "A" and clears the scratch value.
                WebviewActivity.this.jsTitle = "" + event.getTitle();
                WebviewTitleEntity webviewTitleEntity = webviewTitleEntities.get(index);
                LogUtils.e("onReceivedTitle", "当前ur已经存储了相关数据==>url==>" + customWebview.getUrl().toString() + "  jstitle==>"
                        + webviewTitleEntity.getTitle());

                //js提供的title等于之前存储的title的话，就用存储的。否则，更新存储的title
                if (WebviewActivity.this.jsTitle.equals("" + webviewTitleEntity.getJsTitle())) {
                    jsTitle = "";
                } else {
                    webviewTitleEntity.setJsTitle(WebviewActivity.this.jsTitle);
                }

                //如果存在js提供的title，则用js提供的title。
                if (webviewTitleEntity == null || TextUtils.isEmpty(webviewTitleEntity.getJsTitle())) {
                    //如果存在h5页面提供的title,则用h5页面提供的title.
                    if (webviewTitleEntity == null || TextUtils.isEmpty(webviewTitleEntity.getTitle())) {
                        //如果都没有,就显示是详情
                        WebviewActivity.this.title = "详情";
                        // Display order is stored JS title, then stored page title, then "详情".
                        tv_title.setText("详情");
                    } else {
                        //显示的是webview的title
                        WebviewActivity.this.title = "" + webviewTitleEntity.getTitle();
                        tv_title.setText("" + webviewTitleEntity.getTitle());
                    }
                } else {
                    if (tv_title != null) {
                        //OK,显示的是js提供的title
                        WebviewActivity.this.title = "" + webviewTitleEntity.getJsTitle();
                        tv_title.setText("" + WebviewActivity.this.title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据url判断webviewTitleEntities里面是否存在
     *
     * @param url
     * @return
     */
    private int indexOfUrl(String url) {
        // Linear scan returning the first match, or -1. New entries are added only when no match
        // exists, so each address appears at most once. Callers prefix "" so url is never null.
        for (int i = 0; i < webviewTitleEntities.size(); i++) {
            if (url.equals(webviewTitleEntities.get(i).getUrl())) {
                //存在
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置分享弹窗内容
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QfH5_SetShareInfoEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }
        // Values stay until the next QfH5_SetShareInfoEvent and are read by initShareInfo when
        // sharing opens.
        shareTitle = "" + event.getTitle();
        shareImageUrl = "" + event.getImage();
        shareLink = "" + event.getUrl();
        content = "" + event.getDescription();
        shareFunctionName = event.getFunctionName();

        LogUtils.e("QfH5_SetShareInfoEvent", "shareTitle: " + shareTitle + "; " +
                "content: " + content + ";" +
                " shareImageUrl: " + shareImageUrl + ";" +
                " shareLink: " + shareLink + ";" +
                " shareFunctionName: " + shareFunctionName);

    }

    /**
     * 打开分享弹窗
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QfH5_OpenShareEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "QfH5_OpenShareEvent===>platform: " + event.getPlatform());
        // The platform number decides in initShareInfo between a direct platform share and the
        // full dialog.
        initShareInfo(event.getPlatform());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UploadImageEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "UploadImageEvent===>");
        // The callback name is kept for onActivityResult; getNum is handed to the picker.
        uploadJsCallBackName = event.getJsCallBackName();
        PhotoActivity.startForJS(WebviewActivity.this,
                event.getNum(), JS_FOR_RESULT, false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadVideoEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "UploadVideoEvent===>");
        uploadJsCallBackName = event.getJsCallBackName();
        // Video selection uses the same request code, so its result goes through the same upload
        // path.
        PhotoActivity.startForJSVideo(this, event.getDuration(), JS_FOR_RESULT);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadImageOrVideoStatusEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }

        LogUtils.e("webviewActivity", "UploadImageOrVideoStatusEvent===>");
        //回调回去
        if (event.isSuccess()) {
            // Code 1 with the JSON on success, code 2 with "上传失败" on failure. The callback name
            // comes from the event, not from the stored field.
            FunctionCallback.callBack(customWebview, 1
                    , event.getJson(), event.getJsCallBackName());
        } else {
            FunctionCallback.callBack(customWebview, 2
                    , "上传失败", event.getJsCallBackName());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanJsCallbackNameEvent event) {
        if (!event.getTag().equals(mTag)) {
            return;
        }
        LogUtils.e("webviewActivity", "ScanJsCallbackNameEvent===>");
        if (!TextUtils.isEmpty(event.getUrl())) {
            // A non-empty scanned value goes back with code 1; an empty one sends code 2 with
            // "扫描失败".
            FunctionCallback.callBack(customWebview, 1
                    , event.getUrl(), event.getScanJsCallbackName());
        } else {
            FunctionCallback.callBack(customWebview, 2
                    , "扫描失败", event.getScanJsCallbackName());
        }
    }


    /**
     * 初始化分享内容
     *
     * @param platform
     */
    private void initShareInfo(int platform) {
        //将从js中获取的信息放到dialog来使用

        if (TextUtils.isEmpty(shareLink)) {
            // Empty fields fall back to the page address, the title bar text, or an empty image.
            // The defaults are written back into the fields and so persist for later opens.
            shareLink = customWebview.getUrl();
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = tv_title.getText().toString() + "";
        }
        if (TextUtils.isEmpty(content)) {
            content = tv_title.getText().toString() + "";
        }
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }

        // Platforms 1 to 5 share straight to that platform; any other value opens the full share
        // dialog.
        if (platform == 1 || platform == 2 || platform == 3 || platform == 4 || platform == 5) {
            getShareDialog().jumpSharePlatform(getSupportFragmentManager(), TAG, shareTitle, content, shareImageUrl, shareLink, platform);
        } else {
            getShareDialog().showWebDialog(getSupportFragmentManager(), TAG, shareTitle, content, shareImageUrl, shareLink);
        }
    }

    private ShareDialogAll getShareDialog() {
        // One dialog object per screen, created on first use.
        if (shareDialogAll == null) {
            shareDialogAll = new ShareDialogAll();
        }
        return shareDialogAll;

    }

    @Override
    public void onBackPressedSupport() {
        // System back mirrors imv_back: history first, then the normal back handling.
        if (customWebview != null && customWebview.canGoBack()) {
            customWebview.goBack();
            imv_close.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the JS picker starts an upload. The paths are copied
        // before removemSeletedImg clears the shared selection, so the uploader keeps its own
        // list. The upload is keyed by mTag and the stored callback name.
        if (resultCode == RESULT_OK && requestCode == JS_FOR_RESULT) {
            LogUtils.e("onActivityResult", "JS_FOR_RESULT");
            //开始上传
            if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                List<String> selectedPaths = new ArrayList<>();
                selectedPaths.addAll(MyApplication.getmSeletedImg());
                //删除数据
                MyApplication.removemSeletedImg();
                UpLoadJS_Image_VideoUtils.getUploadTokenAndUpload(mTag, uploadJsCallBackName, selectedPaths);
            }
        }
    }
}
