/*
 * Logs a member in, opens the my tab of MainActivity, and checks that the fragment shows the
 * member's nickname, mobile and avatar, and that each tappable row starts its page. rows and pages
 * are parallel arrays: a click on rows[i] must start pages[i], so adding or reordering a row means
 * editing both at the same index. The share row starts no activity; instead it adds a child
 * fragment tagged "MyFragment".
 */
package com.velvavex.zjw.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.my.CaptureActivity;
import com.velvavex.zjw.activity.my.JiBenZiLiaoActivity;
import com.velvavex.zjw.activity.my.MyIDCardActivity;
import com.velvavex.zjw.activity.my.SettingActivity;
import com.velvavex.zjw.activity.my.TestMember;
import com.velvavex.zjw.entity.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab (fifth tab of MainActivity) with a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void theTabShowsTheMemberAndEachRowOpensItsPage() throws Exception {
        LoginEntity member = TestMember.login("13800000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        // Idling runs the tab switch's fragment transaction, so the search below can find
        // MyFragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        View root = my.getView();
        assertEquals(member.getNickname(), ((TextView) root.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("13800000051", ((TextView) root.findViewById(R.id.tv_phone)).getText().toString());
        SimpleDraweeView avatar = root.findViewById(R.id.simpleDraweeView);
        // The avatar's controller text contains the URL it loads, so a match shows the image came
        // from the logged-in member.
        assertTrue(avatar.getController().toString().contains(member.getAvatar()));

        int[] rows = {R.id.simpleDraweeView, R.id.tv_setting, R.id.ll_wodejifen, R.id.ll_wodedianzizhengzhao, R.id.ll_wodeshoucang,
                R.id.ll_saoyisao, R.id.ll_shirenrenzheng, R.id.ll_wodecheliang, R.id.ll_wodeyewu, R.id.ll_shezhi,
                R.id.ll_yaoqinghaoyou, R.id.ll_chanpinfankui};
        Class<?>[] pages = {JiBenZiLiaoActivity.class, SettingActivity.class, WebviewActivity.class, WebviewActivity.class,
                WebviewActivity.class, CaptureActivity.class, MyIDCardActivity.class, WebviewActivity.class, WebviewActivity.class,
                SettingActivity.class, WebviewActivity.class, WebviewActivity.class};
        // Each click is followed by taking the next started intent, which also removes it, so the
        // next round sees only its own.
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        root.findViewById(R.id.ll_fenxiangzhaojingwang).performClick();
        // The share fragment is added through a transaction that has not run yet; executing it
        // lets findFragmentByTag see it.
        my.getChildFragmentManager().executePendingTransactions();
        assertNotNull(my.getChildFragmentManager().findFragmentByTag("MyFragment"));
    }
}
