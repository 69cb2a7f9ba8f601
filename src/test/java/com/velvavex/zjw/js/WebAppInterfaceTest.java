/*
 * Calls the LCH5 bridge methods directly on the object registered with the WebView, as page script
 * would. Each answer is read as the last javascript: URL the WebView evaluated, in the form
 * callback(status,'payload'). Every test starts with a reset server and no logged-in member. The
 * login helper gets a code from the server through LoginService and stores the resulting entity.
 * Status 1 means success; 0 and 2 come with an error text that each test pins. From a page outside
 * the allowed hosts, the bridge does nothing at all.
 */
package com.velvavex.zjw.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.WebviewActivityTest;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.activity.my.MyIDCardActivity;
import com.velvavex.zjw.activity.my.MyIdCardShenHeChengGongActivity;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.entity.LoginEntity;
import com.velvavex.zjw.photo.PhotoActivity;
import com.velvavex.zjw.photo.PhotoSeeAndSaveActivity;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.umeng.socialize.ShareAction;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge (LCH5), called as a page calls it; its answers show as evaluated javascript: URLs. */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {
    /**
     * A URL the bridge answers, unlike other.example in the last test.
     */
    private static final String PAGE = "http://portal.example/wap/center/service";
    private WebviewActivity activity;
    private WebView webView;
    private WebAppInterface page;

    @Before
    public void setUp() {
        WebviewActivityTest.resetServer();
        // Each test starts logged out, whatever an earlier test stored.
        logout();
    }

    private void open(String url) {
        activity = WebviewActivityTest.open(url);
        webView = WebviewActivityTest.webView(activity);
        // The bridge object the activity registered under the name LCH5.
        page = (WebAppInterface) shadowOf(webView).getJavascriptInterface("LCH5");
    }

    private String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void logout() {
        // Clears the entity held in memory and deletes the saved user data, so neither copy
        // survives into the next test.
        UserDataUtils.getInstance().setLoginEntity(null);
        DbUtils.delUserData();
    }

    /** Logs a member in through the server, as the login screen does, and returns the mobile. */
    private static String login(String mobile) throws Exception {
        LoginService service = RetrofitUtils.creatBaseApi(LoginService.class);
        JSONObject params = new JSONObject().put("mobile", mobile);
        // Calls run synchronously with execute(), so the server holds the code by the next line.
        service.sendVerifyCode(ApiParams.getParamsInstance(params)).execute();
        params.put("verifyCode", TestEnv.server().codeFor(mobile));
        LoginEntity entity = service.login(ApiParams.getParamsInstance(params)).execute().body().getData();
        UserDataUtils.getInstance().setLoginEntity(entity);
        // Saved as well as set, matching the logged-in state that logout clears.
        DbUtils.saveUserData();
        return mobile;
    }

    @Test
    public void refreshReloadsOrLoadsAgainAndCloseFinishes() {
        open(PAGE);
        // refresh(0) only reloads the page.
        page.refresh(0);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // A finished load evaluates no script, so only refresh(1) below can produce one.
        assertNull(lastJs());
        page.refresh(1);
        // refresh(1) loads the page URL again, and script mentioning LCH5App is then evaluated.
        TestEnv.waitFor(() -> lastJs() != null && lastJs().contains("LCH5App"));
        TestEnv.waitFor(() -> Thread.getAllStackTraces().keySet().stream() // the cookie-clearing thread ends
                .noneMatch(t -> t.getClass().getName().endsWith("RemoveCookiesThread")));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        page.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewWebViewOpensInANewTaskAndTheCloseFormFinishesThisOne() {
        open(PAGE);
        // jumpNewWebview keeps this screen, while jumpNewWebviewWithClose also finishes it; both
        // pass the target as the "url" extra.
        page.jumpNewWebview("http://app.example/wap/b");
        Intent next = nextStarted();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://app.example/wap/b", next.getStringExtra("url"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(activity.isFinishing());
        page.jumpNewWebviewWithClose("http://app.example/wap/c");
        assertEquals("http://app.example/wap/c", nextStarted().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSharedInfoGoesToThePlatformAndOpenShareShowsTheDialog() {
        open(PAGE);
        page.setShareInfo("活动", "http://img.example/a.png", "快来参加", "http://app.example/wap/act", "onShare");
        // openShare with a platform number sends the stored share info straight to that platform
        // as an ACTION_SEND intent.
        page.openShare(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("WEIXIN", share.getStringExtra(ShareAction.EXTRA_PLATFORM));
        assertEquals("活动", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("快来参加", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://app.example/wap/act", share.getStringExtra(ShareAction.EXTRA_URL));
        // Without an argument a share dialog fragment tagged "WebviewActivity" is shown instead.
        page.openShare();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WebviewActivity"));
    }

    @Test
    public void userInfoAndDeviceIdAnswerWithAndWithoutALogin() throws Exception {
        open(PAGE);
        page.getUserInfo("onUser");
        // Not logged in gives status 2, and a missing ANDROID_ID gives failure status 0.
        assertEquals("javascript:onUser(2,'{\"error\":\"您还未登录哦……\"}');", lastJs());
        page.getDeviceId("onDevice");
        assertEquals("javascript:onDevice(0,'{\"error\":\"获取设备号失败！\"}');", lastJs());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        page.getDeviceId("onDevice");
        assertEquals("javascript:onDevice(1,'{\"deviceid\":\"a1b2c3\"}');", lastJs());

        login("13800000011");
        page.getUserInfo("onUser");
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onUser(1,'"));
        // The payload between the first and last single quote is parsed as JSON; this works only
        // while the JSON holds no single quote.
        JSONObject user = new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
        assertEquals("" + UserDataUtils.getInstance().getUid(), user.getString("uid"));
        assertEquals("13800000011", user.getString("phone"));
    }

    @Test
    public void aLoginJumpLeftWithoutLoggingInAnswersFailureAndALoggedInPageIsToldSo() throws Exception {
        open(PAGE);
        page.jumpLogin("onLogin");
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The extra name is checked as the code spells it.
        assertTrue(intent.getBooleanExtra("isNeedCakkback", false));
        // Only the login screen was started.
        assertNull(nextStarted());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Destroying the login screen without a login answers the waiting callback with status 0.
        login.pause().stop().destroy();
        assertEquals("javascript:onLogin(0,'{\"error\":\"登录失败\"}');", lastJs());

        login("13800000012");
        page.jumpLogin("onLogin");
        // A member who is already logged in gets status 2 and no login screen.
        assertEquals("javascript:onLogin(2,'{\"error\":\"您已登录……\"}');", lastJs());
    }

    @Test
    public void theLocationIsAnsweredThroughTheCallback() throws Exception {
        // The permissions are granted, so only the provider state decides the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // With both providers off, the bridge answers status 2 at once.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open(PAGE);
        page.getLocation("onLoc");
        TestEnv.waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onLoc("));
        assertEquals("javascript:onLoc(2,'{\"error\":\"定位服务未开启\"}');", lastJs());

        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        page.getLocation("onLoc2");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered after the request, so the answer comes through the location
        // callback.
        shadow.simulateLocation(here);
        TestEnv.waitFor(() -> lastJs().startsWith("javascript:onLoc2("));
        String js = lastJs();
        JSONObject answer = new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
        assertTrue(js, js.startsWith("javascript:onLoc2(1,"));
        // The coordinates come back as strings: 30.5 and 114.25 unchanged.
        assertEquals("30.5", answer.getString("latitude"));
        assertEquals("114.25", answer.getString("longitude"));
    }

    @Test
    public void pickedImagesAreUploadedAndAnsweredWithTheirKeys() throws Exception {
        open(PAGE);
        // Asks for 2 images, which opens the picker; the test then fills MyApplication's selection
        // as the picker would.
        page.uploadImage(2, "onUpload");
        Intent pick = nextStarted();
        assertEquals(PhotoActivity.class.getName(), pick.getComponent().getClassName());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("image " + name).getBytes("UTF-8"));
            }
            // both forms of a file URI: "file:///…" and File.toURI()'s "file:/…"
            MyApplication.getmSeletedImg().add(name.equals("a.jpg") ? "file://" + file.getAbsolutePath() : file.toURI().toString());
        }
        // An OK result from the picker starts the upload of everything selected.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onUpload("));
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onUpload(1,'"));
        JSONObject keys = new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
        // Two files give two distinct keys, and the selection list is emptied afterwards.
        assertEquals(2, keys.getJSONArray("key").length());
        assertNotEquals(keys.getJSONArray("key").get(0), keys.getJSONArray("key").get(1));
        assertTrue(MyApplication.getmSeletedImg().isEmpty());
    }

    @Test
    public void aFailedUploadIsAnsweredWithFailure() {
        open(PAGE);
        page.uploadImage(1, "onUpload");
        Intent pick = nextStarted();
        // A file that does not exist makes the upload fail.
        MyApplication.getmSeletedImg().add("file:///no/such/picture.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> lastJs() != null);
        // The failure payload is plain text, not JSON.
        assertEquals("javascript:onUpload(2,'上传失败');", lastJs());
    }

    @Test
    public void viewImagesOpensTheViewerAtThePosition() {
        open(PAGE);
        // Lets the page's pending main-thread work run before the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 of 2 images shows the 1-based counter "2/2", and the viewer does not close
        // itself.
        page.viewImages(1, new String[]{"http://img.example/a.png", "http://img.example/b.png"});
        Intent intent = nextStarted();
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), intent.getComponent().getClassName());
        PhotoSeeAndSaveActivity viewer = Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, intent).setup().get();
        assertFalse(viewer.isFinishing());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void theRealNameJumpFollowsTheServersState() throws Exception {
        open(PAGE);
        // Without a login, jumpReal opens the login screen.
        page.jumpReal();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        String mobile = login("13800000013");
        page.jumpReal();
        // A logged-in jump first asks the server, so the wait peeks without taking the intent.
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyIDCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With the server's real-name state set to 3, the same jump opens the success screen
        // instead of MyIDCardActivity.
        TestEnv.server().setReal(mobile, 3);
        page.jumpReal();
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyIdCardShenHeChengGongActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPageOutsideTheWhiteListIsRefused() throws Exception {
        login("13800000014");
        open("http://other.example/a");
        // Even with a member logged in, none of these calls answers, sets the title, starts a
        // screen or finishes the activity.
        page.getUserInfo("onUser");
        page.setTitle("别的标题");
        page.jumpNewWebview("http://other.example/b");
        page.close();
        assertNull(lastJs());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
