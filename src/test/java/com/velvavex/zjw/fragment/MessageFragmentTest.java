/*
 * Drives the message tab of MainActivity under Robolectric, with a member logged in to the IM
 * through the real code-login screen. Setup gives the IM core one tribe, a tribe conversation and
 * four custom conversations, opens the tab, and waits until the fragment has put its conversation
 * list into fl_container. Every test then reads that list through its adapter. Rows are found by
 * conversation id, not by a fixed position, so the checks hold whatever order the adapter sorts
 * them in. Taps go through performItemClick, and the started intent is read from MainActivity's
 * shadow.
 */
package com.velvavex.zjw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.contact.YWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.YWTribe;
import com.alibaba.mobileim.ui.chat.ChattingActivity;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.tribe.TribeSystemMessageActivity;
import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.chat.DianZanTongZhiActivity;
import com.velvavex.zjw.activity.chat.PingLunTongZhiActivity;
import com.velvavex.zjw.activity.im.ContactsActivity;
import com.velvavex.zjw.activity.im.TribeActivity;
import com.velvavex.zjw.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Kept so the recreate test can rebuild the same activity from its saved state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The list the fragment adds as first child of fl_container; it is set in setup and read by
     * every helper below.
     */
    private ListView list;

    /** Logs a member in through the code-login screen, as the app does; the screen closes once the IM login is done. */
    public static void login(final String mobile) {
        // Starts from a reset server, so the waits below depend only on this login's requests.
        TestEnv.server().reset();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(mobile);
        screen.findViewById(R.id.tv_send).performClick();
        // The send request is answered later, so the code field is filled only after the server
        // holds a code for this number; before that, codeFor returns null.
        TestEnv.waitFor(() -> TestEnv.server().codeFor(mobile) != null);
        ((EditText) screen.findViewById(R.id.et_password)).setText(TestEnv.server().codeFor(mobile));
        screen.findViewById(R.id.btn_login).performClick();
        // The login-state assertion below is only meaningful after this wait.
        TestEnv.waitFor(screen::isFinishing);
        assertEquals(YWLoginState.success, LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginState());
    }

    @Before
    public void openMessageTab() {
        login("13800000011");
        YWIMCore im = LoginSampleHelper.getInstance().getIMKit().getIMCore();
        // The tribe is registered so the tab can show its name on row "501", since that
        // conversation itself carries only the id and an empty body.
        im.receiveTribe(new YWTribe(501, "车友群"));
        im.receiveConversation(new YWConversation("501", YWConversationType.Tribe, new YWConversationBody(), "周末一起洗车", 1000));
        // These ids are the ones the app handles specially: three notices and a tribe system
        // conversation for tribe 501. Each body carries the same id, and the content is the id
        // followed by " 的消息", which a later test checks.
        for (String id : new String[]{"system_notice", "like_notice", "reply_notice", "sysTribe_501"}) {
            im.receiveConversation(new YWConversation(id, YWConversationType.Custom, new YWCustomConversationBody(id), id + " 的消息", 2000));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tv_tab_message).performClick();
        // The list appears in fl_container only some time after the tab click, so this waits for a
        // first child instead of reading it at once.
        TestEnv.waitFor(() -> messageFragment() != null && messageFragment().getView() != null
                && ((ViewGroup) messageFragment().getView().findViewById(R.id.fl_container)).getChildCount() > 0);
        list = (ListView) ((ViewGroup) messageFragment().getView().findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void theTabShowsTheIMsConversationsNamedAndPicturedByTheApp() {
        // Notice and tribe rows show names from the app, not their conversation ids.
        assertEquals("点赞通知", rowText(indexOf("like_notice"), 0));
        assertEquals("评论通知", rowText(indexOf("reply_notice"), 0));
        assertEquals("系统通知", rowText(indexOf("system_notice"), 0));
        assertEquals("车友群", rowText(indexOf("501"), 0));
        // This conversation arrives after the list exists; indexOf reads the same list, so the
        // adapter must pick it up without the tab being rebuilt.
        LoginSampleHelper.getInstance().getIMKit().getIMCore()
                .receiveConversation(new YWConversation("10002", YWConversationType.P2P, new YWConversationBody(), "你好", 3000));
        assertEquals("10002", rowText(indexOf("10002"), 0)); // a one-to-one chat keeps the IM's own name and head
        // Child 0 of a row is its head image; the text of its controller names the image it loads.
        View head = ((ViewGroup) list.getAdapter().getView(indexOf("like_notice"), null, list)).getChildAt(0);
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) head).getController()),
                String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) head).getController()).contains("dianzantongzhi.png"));
    }

    @Test
    public void noticeConversationsOpenTheirScreens() {
        // Each notice opens its own screen rather than a chat.
        assertEquals(DianZanTongZhiActivity.class.getName(), tap("like_notice").getComponent().getClassName());
        assertEquals(PingLunTongZhiActivity.class.getName(), tap("reply_notice").getComponent().getClassName());
    }

    @Test
    public void tribeAndSystemConversationsGoWhereTheAppSendsThem() {
        Intent tribe = tap("501");
        assertEquals(ChattingActivity.class.getName(), tribe.getComponent().getClassName());
        // Tribe and system-notice conversations both go to the chat screen, with the conversation
        // id as target.
        assertEquals("501", tribe.getStringExtra(ChattingActivity.EXTRA_TARGET));
        assertEquals("system_notice", tap("system_notice").getStringExtra(ChattingActivity.EXTRA_TARGET));
        // The tribe system conversation opens its own screen. That screen is then built from the
        // tap's intent, to check that it lists the one message received for it in setup.
        Intent sys = tap("sysTribe_501");
        assertEquals(TribeSystemMessageActivity.class.getName(), sys.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TribeSystemMessageActivity.class, sys).setup().get();
        ListView messages = screen.findViewById(R.id.lv_message);
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(messages.getAdapter().getItem(0).toString().startsWith("sysTribe_501 的消息"));
    }

    @Test
    public void theTabOpensContactsAndTribesWithTheirLists() {
        // The contact is received before the tap, so ContactsActivity has it to list.
        LoginSampleHelper.getInstance().getIMKit().getIMCore().receiveContact(new YWContact("10002", "张警官"));
        messageFragment().getView().findViewById(R.id.tv_contacts).performClick();
        // The started intent is built into a real activity so its list can be read; here too the
        // list is the first child of fl_container.
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView contactList = (ListView) ((ViewGroup) contacts.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals("张警官", contactList.getAdapter().getItem(0));

        messageFragment().getView().findViewById(R.id.tv_tribe).performClick();
        Activity tribes = Robolectric.buildActivity(TribeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView tribeList = tribes.findViewById(R.id.lv_tribe);
        assertEquals("车友群", tribeList.getAdapter().getItem(0));
        // Tapping the first tribe opens a chat targeted at that tribe's id.
        tribeList.performItemClick(null, 0, 0);
        assertEquals("501", shadowOf(tribes).getNextStartedActivity().getStringExtra(ChattingActivity.EXTRA_TARGET));
    }

    @Test
    public void theTabRecreatedFromItsSavedStateShowsOneConversationList() {
        main = controller.recreate().get();
        // Idling lets the recreated fragment restore and attach its list before the children are
        // counted; a restored list plus a newly added one would give two.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) messageFragment().getView().findViewById(R.id.fl_container)).getChildCount());
    }

    /**
     * Returns null until the tab's fragment is added, and the setup wait relies on that.
     */
    private MessageFragment messageFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        return null;
    }

    /**
     * Linear search by conversation id. It fails the test instead of returning -1, so a missing
     * row reads as a clear assertion.
     */
    private int indexOf(String conversationId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((YWConversation) list.getAdapter().getItem(i)).getConversationId().equals(conversationId)) return i;
        }
        throw new AssertionError("no conversation " + conversationId);
    }

    /** The row's name (0) or latest content (1). */
    private String rowText(int position, int line) {
        // Builds a fresh row view for the position; the row's second child holds the text views.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(line)).getText().toString();
    }

    private Intent tap(String conversationId) {
        int i = indexOf(conversationId);
        // Passes a freshly built row view, with both position and id set to the index, so the
        // list's item-click listener sees an ordinary tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The fragment's intents are recorded on MainActivity's shadow; reading one also removes
        // it, so each tap sees only its own.
        return shadowOf(main).getNextStartedActivity();
    }
}
