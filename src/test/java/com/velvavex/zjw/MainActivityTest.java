/*
 * Robolectric tests of MainActivity that reset shared singletons, SharedPreferences and the
 * database around each step, since these outlast one activity. One test checks that a non-empty
 * lockPassword makes setup start LockActivity. The other follows the message tab's conversation
 * list from signed out (empty), to after a login and a received conversation (non-empty), and back
 * to empty after the user data is cleared and a LogOutEvent is posted.
 */
package com.velvavex.zjw;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.velvavex.zjw.activity.my.LockActivity;
import com.velvavex.zjw.event.my.LogOutEvent;
import com.velvavex.zjw.fragment.MessageFragment;
import com.velvavex.zjw.fragment.MessageFragmentTest;
import com.velvavex.zjw.utils.DbUtils;
import com.velvavex.zjw.utils.InitIMUtils;
import com.velvavex.zjw.utils.SpUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aSavedGesturePatternBringsUpTheLockScreen() {
        // Any saved pattern string is enough here.
        SpUtils.getInstance().putString("lockPassword", "1235");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pattern is cleared so later activities in the run are not locked.
        SpUtils.getInstance().putString("lockPassword", "");
    }

    @Test
    public void theMessageTabFollowsTheAccountThroughLoginAndLogout() {
        // The user is cleared from the database and from memory before the IM is initialised, so
        // the activity starts signed out.
        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
        InitIMUtils.initIM();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_message).performClick();
        // The list appears only after the tab's fragment has built it, so the test polls for it.
        TestEnv.waitFor(() -> conversations(main) != null);
        assertEquals(0, conversations(main).getAdapter().getCount());

        MessageFragmentTest.login("13800000021");
        // A custom conversation is delivered to the IM core, as a server push would be. Clicking
        // the tab again lets the fragment show it.
        LoginSampleHelper.getInstance().getIMKit().getIMCore().receiveConversation(new YWConversation("like_notice",
                YWConversationType.Custom, new YWCustomConversationBody("like_notice"), "有人赞了你", 1000));
        main.findViewById(R.id.tv_tab_message).performClick();
        TestEnv.waitFor(() -> conversations(main) != null && conversations(main).getAdapter().getCount() > 0);

        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
        // Clearing the stores and then posting LogOutEvent on the default bus mirrors a sign-out.
        EventBus.getDefault().post(new LogOutEvent());
        main.findViewById(R.id.tv_tab_message).performClick();
        // Runs the work that the event and the click posted to the main looper before polling.
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.waitFor(() -> conversations(main) != null);
        assertEquals(0, conversations(main).getAdapter().getCount());
    }

    /** The conversation list on the message tab, once it is shown. */
    private static ListView conversations(MainActivity main) {
        // Uses the first visible MessageFragment that has a view. The list is the first child of
        // fl_container, or null while the container is still empty.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && !f.isHidden() && f.getView() != null) {
                ViewGroup container = f.getView().findViewById(R.id.fl_container);
                return container.getChildCount() > 0 ? (ListView) container.getChildAt(0) : null;
            }
        }
        return null;
    }
}
