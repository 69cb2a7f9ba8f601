/*
 * Shows one news detail page in a custom web view, with a native bar whose like, collect and reply
 * state follows the page and the server. init reads the id, wires the bar and registers on
 * EventBus, then initWebview sets a per-instance tag, the JS bridges and the page callbacks before
 * loading. Page-reported state arrives as Client_get_paramsEvent and is filtered by that tag.
 * Like, collect and reply require a login, post through Retrofit and update the bar from the
 * answer. A login elsewhere reloads the page, and back steps through the web view history before
 * closing.
 */
package com.velvavex.zjw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.apiservice.ZiXunService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.common.AppUrls;
import com.velvavex.zjw.dialog.QuanZiReplyView;
import com.velvavex.zjw.dialog.ShareDialogAll;
import com.velvavex.zjw.event.js.Client_get_paramsEvent;
import com.velvavex.zjw.event.login.LoginSuccessEvent;
import com.velvavex.zjw.js.AndroidJsUtil;
import com.velvavex.zjw.js.FunctionCallback;
import com.velvavex.zjw.js.WebAppInterface;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.WebviewCallBack;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 资讯详情：the news page (AppUrls.ZIXUN_DETAIL + id) in the web view with the JS bridge, and a bar to
 * like (portal/like), collect (portal/collect), reply (portal/reply through QuanZiReplyView) and share.
 * The calls send {"post_id"} (a reply also "content"); the counts shown come from the page's
 * client_get_params and then from the answers (is_like/like_num, is_collect, reply_num).
 */
public class ZiXunWebviewActivity extends BaseActivity {
    /**
     * TAG also serves as the fragment tag when the share dialog is shown.
     */
    private static final String TAG = ZiXunWebviewActivity.class.getSimpleName();
    /**
     * Intent extra key for the post id string, which becomes both the URL suffix and the post_id
     * sent to the server.
     */
    private static final String ID = "id";
    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.customWebview)
    CustomWebview customWebview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.imv_collect)
    ImageView imv_collect;
    @BindView(R.id.tv_reply_num)
    TextView tv_reply_num;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.rl_forum_detail_like)
    RelativeLayout rl_forum_detail_like;
    @BindView(R.id.post_zan_num)
    TextView post_zan_num;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.post_share)
    RelativeLayout post_share;
    @BindView(R.id.img_write_comment)
    ImageView imgWriteComment;

    private String id;
    private String url;
    /**
     * Set once in initWebview and compared in onEvent. Two detail pages opened one after the other
     * get different values.
     */
    private String mTag;
    private ShareDialogAll shareDialogAll;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ZiXunWebviewActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_zixun_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        id = getIntent().getStringExtra(ID);
        // If the id is "123", the URL is ZIXUN_DETAIL followed by 123. A missing extra leaves id
        // null, and concatenation then appends the text null.
        url = AppUrls.ZIXUN_DETAIL + id;
        tv_title.setText("详情");

        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        rl_forum_detail_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrCollect(true);
            }
        });
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrCollect(false);
            }
        });
        // The write-comment image and the comment icon share this listener and open the same reply
        // dialog.
        View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyView();
            }
        };
        imgWriteComment.setOnClickListener(replyListener);
        imvComment.setOnClickListener(replyListener);
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog object is built on the first tap and reused after that.
                if (shareDialogAll == null) {
                    shareDialogAll = new ShareDialogAll();
                }
                // Concatenating with "" turns the displayed title, which onReceivedTitle may have
                // changed, into a String. The same title is passed as the third and fourth
                // arguments.
                String title = "" + tv_title.getText();
                shareDialogAll.showWebDialog(getSupportFragmentManager(), TAG, title, title, "", url);
            }
        });

        // Registration happens before the page loads so that the first Client_get_paramsEvent from
        // the bridge is not missed.
        EventBus.getDefault().register(this);
        initWebview();
    }

    private void initWebview() {
        // The tag tells this page's bridge events from those of other web views.
        mTag = System.currentTimeMillis() + url;
        customWebview.setTag(mTag);
        // The user agent keeps the system string and adds a fixed prefix in front. The same
        // WebAppInterface class is exposed under two names, each with its own instance.
        customWebview.setDebug(false).setUserAgent("VELVAVEX_YCGA_ " + customWebview.getSettings().getUserAgentString())
                .setDefaultWebViewClient(true).setDefaultWebChromeClient(true)
                .addJSInterface(new WebAppInterface(this, customWebview, true, id), "LCH5")
                .addJSInterface(new WebAppInterface(this, customWebview, true, id), "LCH5New")
                .setWebiewCallBack(new WebviewCallBack() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressbar.setProgress(newProgress);
                        // The bar hides only at exactly 100 and shows for any lower value, so a
                        // reload brings it back.
                        progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(final WebView view, String pageUrl) {
                        // The bridge script is injected after every page load. LCH5ready is called
                        // only once that script has run, and only if the page defines it, so pages
                        // without it raise no script error.
                        FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(mContext), new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                FunctionCallback.loadJavaScript(view, "if(typeof(LCH5ready) != \"undefined\"){LCH5ready();}");
                            }
                        });
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Empty titles are skipped, and so are titles contained in the URL, such
                        // as the URL the web view reports for a page with no title. The bar then
                        // keeps its previous text.
                        if (!TextUtils.isEmpty(title) && !url.contains(title)) {
                            tv_title.setText(title);
                        }
                    }
                }).build();
        // Loading goes through WebviewActivity's static helper, which the login handler also uses.
        WebviewActivity.loadUrl(mContext, url, customWebview);
    }

    private boolean checkLogin() {
        // When no user is logged in, the login screen opens and the caller stops. The action is
        // not retried after the login.
        if (UserDataUtils.getInstance().isLogin()) {
            return true;
        }
        LoginActivity.start(mContext);
        return false;
    }

    /**
     * Builds the body of every call: like and collect send {"post_id": id}. A reply of "ok" on
     * post 123 sends {"post_id":"123","content":"ok"}, and ApiParams then turns that into the
     * request map.
     */
    private JSONObject postJson(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", id);
            if (content != null) {
                json.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Both calls toggle on the server, which answers the new state and count.
     */
    private void likeOrCollect(final boolean like) {
        if (!checkLogin()) {
            return;
        }
        ZiXunService service = RetrofitUtils.creatBaseApi(ZiXunService.class);
        Map<String, String> params = ApiParams.getParamsInstance(postJson(null));
        (like ? service.like(params) : service.collect(params)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean isSuc) {
                // When isSuc is false, the bar stays as it was and no toast is shown.
                if (!isSuc) {
                    return;
                }
                Object data = response.body().getData();
                if (like) {
                    // For example, data {"is_like": 1.0, "like_num": 8.0} selects the like icon
                    // and shows 8. A missing key reads as 0, so the icon is cleared.
                    imvLike.setSelected(intOf(data, "is_like") == 1);
                    post_zan_num.setText("" + intOf(data, "like_num"));
                } else {
                    imv_collect.setSelected(intOf(data, "is_collect") == 1);
                }
                Toast.makeText(mContext, "" + response.body().getInfo(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Throwable t) {
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showReplyView() {
        if (!checkLogin()) {
            return;
        }
        // A new dialog is built on each tap, and its listener passes the typed text to reply.
        QuanZiReplyView replyView = new QuanZiReplyView();
        replyView.setOnReplyListener(new QuanZiReplyView.OnReplyListener() {
            @Override
            public void onReply(String content) {
                reply(content);
            }
        });
        replyView.showReplyView(QuanZiReplyView.class.getSimpleName(), getSupportFragmentManager());
    }

    private void reply(String content) {
        RetrofitUtils.creatBaseApi(ZiXunService.class).reply(ApiParams.getParamsInstance(postJson(content)))
                .enqueue(new MyCallback<BaseEntity>() {
                    @Override
                    public void onSuc(Response<BaseEntity> response, boolean isSuc) {
                        if (!isSuc) {
                            return;
                        }
                        // Only the reply count is read from the answer; the like and collect state
                        // stay as they were.
                        tv_reply_num.setText("" + intOf(response.body().getData(), "reply_num"));
                        Toast.makeText(mContext, "" + response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        // The page lists the replies, so it is reloaded to show the new one.
                        customWebview.reload();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Untyped answers arrive as Gson maps with Double numbers.
    private static int intOf(Object data, String key) {
        // Anything that is not a Map, and any value that is not a Number, gives 0. intValue
        // truncates toward zero, so 3.0 gives 3 and 2.9 gives 2.
        Object value = data instanceof Map ? ((Map) data).get(key) : null;
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The page reports its like, collect and reply state through the bridge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Client_get_paramsEvent event) {
        // Events whose tag differs belong to another page and are ignored.
        if (!mTag.equals(event.getTag())) {
            return;
        }
        // A value of 1 marks the icon as set, and any other value clears it. The two counts are
        // shown exactly as the event reports them.
        imvLike.setSelected(event.getIsping() == 1);
        imv_collect.setSelected(event.getIsfavor() == 1);
        post_zan_num.setText("" + event.getPingnum());
        tv_reply_num.setText("" + event.getReplies());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Reloads the same URL after a login so the page shows the logged-in state.
        WebviewActivity.loadUrl(mContext, url, customWebview);
    }

    @Override
    public void onBackPressedSupport() {
        // Back first walks the web view history, and the activity closes only when that history
        // has nothing left. The title-bar back button uses the same path.
        if (customWebview != null && customWebview.canGoBack()) {
            customWebview.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
