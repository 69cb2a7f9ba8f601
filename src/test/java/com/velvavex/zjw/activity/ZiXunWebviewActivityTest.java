/*
 * Drives the news detail screen ZiXunWebviewActivity for post 3 against the app server from
 * TestEnv, reading and clicking the activity's views through its fields. Each test starts logged
 * out; tests that need a member log in through LoginService with the code the server issued and
 * keep the result only in UserDataUtils. Server replies arrive on the main looper, so each check
 * after a click waits with TestEnv.waitFor, whose polling idles that looper. The reply tests open
 * QuanZiReplyView through openReply, which waits until the fragment is added and has its view
 * before its fields are used.
 */
package com.velvavex.zjw.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.apiservice.LoginService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.dialog.QuanZiReplyView;
import com.velvavex.zjw.dialog.ShareDialogAll;
import com.velvavex.zjw.event.js.Client_get_paramsEvent;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.wangjing.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news detail against the stand-in server: its page, like, collect, reply and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ZiXunWebviewActivityTest {

    @Before
    public void reset() {
        // Clears the server and both the saved and the in-memory login, so a test is logged out
        // unless it calls login.
        TestEnv.server().reset();
        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
    }

    @Test
    public void itShowsTheNewsPageWithTheBridgeState() {
        ZiXunWebviewActivity a = open();
        // The loaded url ends in post_id/3, the id extra that open puts in the intent.
        TestEnv.waitFor(() -> "http://app.example/wap/portal/info/post_id/3".equals(shadowOf(a.customWebview).getLastLoadedUrl()));
        // Posts the event the page bridge would send, passing the web view's tag first as the page
        // does; 1, 1, 5 and 2 come back below as the like and collect marks and the counts 5 and
        // 2.
        EventBus.getDefault().post(new Client_get_paramsEvent("" + a.customWebview.getTag(), 1, 1, 5, 2));
        assertTrue(a.imvLike.isSelected() && a.imv_collect.isSelected());
        assertEquals("5", a.post_zan_num.getText().toString());
        assertEquals("2", a.tv_reply_num.getText().toString());
    }

    @Test
    public void likeAndCollectToggleWhatTheServerHolds() throws Exception {
        // First member: on a freshly reset server the like count starts at 0.
        login("13800000011");
        ZiXunWebviewActivity a = open();
        a.rl_forum_detail_like.performClick();
        // This member's like takes the count from 0 to 1.
        TestEnv.waitFor(() -> "1".equals(a.post_zan_num.getText().toString()));
        assertTrue(a.imvLike.isSelected());
        a.imv_collect.performClick();
        TestEnv.waitFor(() -> a.imv_collect.isSelected());

        // login replaces the member in UserDataUtils, so the second screen acts as another member
        // on the same post.
        login("13800000012");
        ZiXunWebviewActivity b = open();
        b.rl_forum_detail_like.performClick();
        // The second member's like adds to the first one's, so the count reads 2; the next click
        // takes back only this member's like, returning to 1.
        TestEnv.waitFor(() -> "2".equals(b.post_zan_num.getText().toString()));
        b.rl_forum_detail_like.performClick();
        TestEnv.waitFor(() -> "1".equals(b.post_zan_num.getText().toString()));
        assertFalse(b.imvLike.isSelected());
        // Collect is toggled on and then off again for the second member; each state is waited for
        // because it follows the server's reply.
        b.imv_collect.performClick();
        TestEnv.waitFor(() -> b.imv_collect.isSelected());
        b.imv_collect.performClick();
        TestEnv.waitFor(() -> !b.imv_collect.isSelected());
    }

    @Test
    public void aReplyIsStoredAndCountedAndAnEmptyOneIsNotSent() throws Exception {
        login("13800000013");
        ZiXunWebviewActivity a = open();
        QuanZiReplyView dialog = openReply(a, a.imgWriteComment);
        // Sending with the field empty only shows the toast and leaves the dialog open.
        dialog.getView().findViewById(R.id.tv_send).performClick();
        assertEquals("内容不能为空哦~~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("写得好");
        dialog.getView().findViewById(R.id.tv_send).performClick();
        // The first reply takes the count from 0 to 1; a second one, opened from the other comment
        // button, takes it to 2.
        TestEnv.waitFor(() -> "1".equals(a.tv_reply_num.getText().toString()));
        // imgWriteComment and imvComment both open the dialog under the same fragment tag.
        dialog = openReply(a, a.imvComment);
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("再评一句");
        dialog.getView().findViewById(R.id.tv_send).performClick();
        TestEnv.waitFor(() -> "2".equals(a.tv_reply_num.getText().toString()));
    }

    @Test
    public void shareOpensTheShareDialog() {
        ZiXunWebviewActivity a = open();
        a.post_share.performClick();
        // The share dialog is added under the tag ZiXunWebviewActivity, not under a tag of its
        // own.
        TestEnv.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ZiXunWebviewActivity") instanceof ShareDialogAll);
        assertTrue(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ZiXunWebviewActivity")).getDialog().isShowing());
    }

    @Test
    public void withoutALoginTheBarOpensTheLoginScreen() {
        ZiXunWebviewActivity a = open();
        a.rl_forum_detail_like.performClick();
        // getNextStartedActivity removes the intent it returns, so the next assertion sees the one
        // started by the comment click.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.imgWriteComment.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Idles the looper so that any pending fragment transaction has run before checking that
        // no reply dialog was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("QuanZiReplyView"));
    }

    private static ZiXunWebviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiXunWebviewActivity.class).putExtra("id", "3");
        // setup() takes the activity to resumed, so its page load and first requests have begun
        // when this returns.
        return Robolectric.buildActivity(ZiXunWebviewActivity.class, intent).setup().get();
    }

    private static QuanZiReplyView openReply(ZiXunWebviewActivity a, View button) {
        button.performClick();
        // The fragment can be found before its view exists; both are waited for because the
        // callers reach into the view.
        TestEnv.waitFor(() -> {
            QuanZiReplyView d = (QuanZiReplyView) a.getSupportFragmentManager().findFragmentByTag("QuanZiReplyView");
            return d != null && d.getView() != null;
        });
        return (QuanZiReplyView) a.getSupportFragmentManager().findFragmentByTag("QuanZiReplyView");
    }

    /** Logs in with a code as the login screen does and keeps the member. */
    private static void login(String mobile) throws Exception {
        // Both calls run with execute on the test thread, so no looper wait is needed here.
        LoginService api = RetrofitUtils.creatBaseApi(LoginService.class);
        api.sendVerifyCode(ApiParams.getParamsInstance(new JSONObject().put("mobile", mobile))).execute();
        // The code is read back from the server, since no SMS arrives in a test.
        JSONObject code = new JSONObject().put("mobile", mobile).put("verifyCode", TestEnv.server().codeFor(mobile));
        // Only the in-memory login is set; nothing is written through DbUtils here.
        UserDataUtils.getInstance().setLoginEntity(api.login(ApiParams.getParamsInstance(code)).execute().body().getData());
    }
}
