/*
 * Checks the like notice screen and the reply notice screen against notices queued on the app
 * server for one member, who is logged in before each test through MessageFragmentTest.login. The
 * like screen is expected to load ten notices first and the rest once its list is scrolled to the
 * last row. The reply screen is expected to show only reply notices, newest first, and to load
 * again from the start on refresh.
 */
package com.velvavex.zjw.activity.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.adapter.chat.DianZanTongZhiActivityAdapter;
import com.velvavex.zjw.adapter.chat.PingLunTongZhiActivityAdapter;
import com.velvavex.zjw.entity.my.DianZanTongZhiEntity;
import com.velvavex.zjw.fragment.MessageFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The like and reply notice screens (notice/index, paged by last_id), for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class DianZanTongZhiActivityTest {
    private static final String MOBILE = "13800000012";

    @Before
    public void login() {
        MessageFragmentTest.login(MOBILE);
    }

    @Test
    public void likeNoticesListNewestFirstAndPageOn() {
        for (int i = 1; i <= 13; i++) {
            // Thirteen like notices (type 0) named 用户1 to 用户13; the one reply notice (type 1)
            // added next must not appear on this screen.
            TestEnv.server().addNotice(MOBILE, 0, "用户" + i, 1, "");
        }
        TestEnv.server().addNotice(MOBILE, 1, "评论者", 1, "说得好");
        DianZanTongZhiActivity screen = Robolectric.buildActivity(DianZanTongZhiActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        DianZanTongZhiActivityAdapter adapter = (DianZanTongZhiActivityAdapter) list.getAdapter();
        // The first page holds ten of the thirteen like notices.
        TestEnv.waitFor(() -> adapter.getItemCount() == 10);
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Scrolling to the tenth row, the last one loaded, makes the screen ask for the next page;
        // 13 - 10 = 3 more rows arrive.
        list.scrollToPosition(9);
        TestEnv.waitFor(() -> adapter.getItemCount() == 13);
        Set<Integer> ids = new HashSet<>();
        for (DianZanTongZhiEntity n : adapter.getData()) {
            ids.add(n.getId());
        }
        // Thirteen distinct ids show that the second page, asked for by last_id, repeats none of
        // the first.
        assertEquals(13, ids.size());
        // Newest first: 用户13, added last, heads the list and 用户1, added first, ends it at index
        // 12.
        assertEquals("用户13", adapter.getData().get(0).getUser_name());
        assertEquals("用户1", adapter.getData().get(12).getUser_name());
    }

    @Test
    public void replyNoticesShowTheReplyAndARefreshStartsOver() {
        TestEnv.server().addNotice(MOBILE, 0, "点赞者", 1, "");
        TestEnv.server().addNotice(MOBILE, 1, "评论者", 2, "说得好");
        PingLunTongZhiActivity screen = Robolectric.buildActivity(PingLunTongZhiActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        PingLunTongZhiActivityAdapter adapter = (PingLunTongZhiActivityAdapter) list.getAdapter();
        // The like notice from 点赞者 is left out, so the list holds one row.
        TestEnv.waitFor(() -> adapter.getItemCount() == 1);
        // The row's view must be laid out too, because the next check reads its bound TextView.
        TestEnv.waitFor(() -> list.getChildCount() == 1);
        assertEquals("说得好", ((TextView) list.getChildAt(0).findViewById(R.id.message_like_from)).getText().toString());

        TestEnv.server().addNotice(MOBILE, 1, "又一位", 3, "同意");
        // Calls the refresh listener directly, as a pull on the refresh layout would.
        screen.onRefresh();
        // Two rows, not three, after refresh: the old row was replaced, not appended to, and the
        // newest reply 又一位 comes first.
        TestEnv.waitFor(() -> adapter.getItemCount() == 2 && adapter.getData().get(0).getUser_name().equals("又一位"));
        List<DianZanTongZhiEntity> data = adapter.getData();
        assertEquals("评论者", data.get(1).getUser_name());
    }
}
