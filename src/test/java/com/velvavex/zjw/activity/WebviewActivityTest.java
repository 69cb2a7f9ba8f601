/*
 * Runs WebviewActivity under Robolectric against the app server from TestEnv, with a member
 * holding uid 5 and token tok5 saved before each test. The static helpers resetServer, open and
 * webView are public so other tests can open pages the same way. open takes the activity through
 * its whole start and then blocks until the web view reports the requested url as loaded; by then,
 * as the first test checks, the white list is filled. The tests then act through the shadow web
 * view: its clients, its last evaluated script and the JavaScript interface it registered.
 */
package com.velvavex.zjw.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.js.WebAppInterface;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WebviewActivity: the white list, the login cookies, the page-finished script and the title. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Before
    public void setUp() {
        // Resetting first means the white list checked below comes from this test's own fetch, not
        // an earlier one.
        resetServer();
        // The member is set in memory and then also written through DbUtils, so the login cookie
        // test can look for token tok5.
        LoginEntity login = new LoginEntity();
        login.setUid(5);
        login.setLogin_token("tok5");
        UserDataUtils.getInstance().setLoginEntity(login);
        DbUtils.saveUserData();
    }

    /** Resets the server and forgets the white list fetched by an earlier test. */
    public static void resetServer() {
        TestEnv.server().reset();
        // Emptying the static list makes the list asserted in a test come from that test's fetch.
        MyApplication.setWihteList(new ArrayList<String>());
    }

    /** Opens a web page as the app does and waits until the web view loads it. */
    public static WebviewActivity open(final String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url);
        // setup() takes the activity to resumed, so its load has begun when this returns, but the
        // url may not be loaded yet.
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        final WebView webView = webView(activity);
        // TestEnv.waitFor idles the main looper between checks and gives up after 10 s.
        TestEnv.waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        return activity;
    }

    public static WebView webView(WebviewActivity activity) {
        return (WebView) activity.findViewById(R.id.customWebview);
    }

    @Test
    public void aPageOpensAfterTheWhiteListAndOnlyListedHostsGetTheLoginCookies() {
        open("http://portal.example/wap/center/service");
        // The hosts in the server's order. m.app.example, opened below, matches only the
        // *.app.example entry.
        assertEquals(Arrays.asList("app.example", "*.app.example", "portal.example", "news.example"), MyApplication.getWihteList());
        String cookies = CookieManager.getInstance().getCookie("portal.example");
        // tok5 is the token saved in setUp; the device type 2 is the value the app sets.
        assertTrue(cookies, cookies.contains("velvavex_login_token=tok5"));
        assertTrue(cookies, cookies.contains("velvavex_devicetype=2"));

        open("http://m.app.example/a");
        assertTrue(CookieManager.getInstance().getCookie("m.app.example").contains("velvavex_login_token=tok5"));
        open("http://other.example/a");
        // other.example is not on the list, so CookieManager holds no cookie for it and returns
        // null.
        assertNull(CookieManager.getInstance().getCookie("other.example"));
    }

    @Test
    public void aFinishedPageGetsTheAppScriptThenItsReadyCall() {
        WebView webView = webView(open("http://app.example/wap/a"));
        // The shadow web view runs no page, so the client's onPageFinished is called by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://app.example/wap/a");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The first script is the injected bridge script, recognised here only by its javascript:
        // prefix and the LCH5App text.
        assertTrue(js, js.startsWith("javascript:") && js.contains("LCH5App"));
        ValueCallback<String> done = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        // Running the evaluation callback stands for that script having finished; the ready call
        // is expected only after it.
        done.onReceiveValue(null);
        assertEquals("javascript:if(typeof(LCH5ready) != \"undefined\"){LCH5ready();}", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void thePageScriptsTitleStaysOverThePagesOwnTitle() {
        WebviewActivity activity = open("http://app.example/wap/a");
        WebView webView = webView(activity);
        // The object the activity registered under the name LCH5, called here as a page script
        // would call it.
        WebAppInterface page = (WebAppInterface) shadowOf(webView).getJavascriptInterface("LCH5");
        page.setTitle("我的积分");
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("我的积分", title.getText().toString());
        // A page title that arrives later must not replace the title the script set.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "积分页");
        assertEquals("我的积分", title.getText().toString());
    }
}
