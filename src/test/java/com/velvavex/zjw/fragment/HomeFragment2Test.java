/*
 * Checks the home tab of MainActivity against a reset server. The tests cover what each section
 * shows, how pull-to-refresh replaces the data and that rows rebuilt in new holders show the same
 * data. They also check that a reply arriving after the screen is destroyed causes no failure, and
 * where taps lead. row finds a section by view type, scrolls to it and returns its holder's view.
 * texts joins every non-empty TextView below a view with spaces, the form the expected strings
 * use. pull calls the refresh listener by reflection instead of simulating the gesture.
 */
package com.velvavex.zjw.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of MainActivity against the stand-in server: sections from home/index and home/setting,
 * pull-to-refresh, and where its taps lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {
    // View types of the home sections (the delegate adapters' getItemViewType).
    private static final int SLIDER = 0, WEATHER = 1, ENTRANCE = 2, HOTS = 3, HALL = 4, COMMUNITY = 5, BAR = 6,
            LIFE = 7, TABS = 8, FOOTER = 9;

    /**
     * Kept so a test can pause, stop and destroy the activity itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void start() {
        TestEnv.server().reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.recyclerView);
        // Ten items means every section from index and setting has arrived, one per view type.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void showsEverySectionOfTheIndexAndTheSettings() {
        // pages reads the banner titles by paging through the ViewPager one page at a time.
        assertEquals("楼宇经济新政 园区服务指南", pages(row(SLIDER)));
        assertEquals("26℃ 空气良 晴", texts(row(WEATHER)));
        assertTrue(texts(row(HOTS)).startsWith("园区绿化改造完成 B座电梯年检通知"));
        assertEquals("缴费 报修 访客 停车 快递 会议室 班车 更多", texts(row(ENTRANCE)));
        assertEquals("政务大厅", texts(row(HALL)));
        assertEquals("社区 活动 公告 邻里 投票", texts(row(COMMUNITY)));
        assertEquals("招聘 租房 二手 美食", texts(row(BAR)));
        assertEquals("生活 外卖 洗衣 家政 药店", texts(row(LIFE)));
        assertTrue(texts(row(TABS)).startsWith("楼宇动态 周边生活 园区绿化改造完成 2019-05-17 192"));
        assertEquals("—— 我是有底线的 ——", texts(row(FOOTER)));
        // home/setting: the report icon opens report_url.
        row(BAR).findViewById(R.id.simpleDraweeView_huanghai).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/report/index");
    }

    @Test
    public void pullToRefreshShowsChangedDataTabsIncluded() throws Exception {
        // setHome replaces one key of the server's home data, and the screen shows it only after a
        // pull.
        TestEnv.server().setHome("weather", "{\"area\":\"西城区\",\"temperature\":\"18℃\",\"weather\":\"多云\","
                + "\"weather_info\":\"空气优\",\"weather_pic\":\"http://img.example/icon/cloudy.png\"}");
        TestEnv.server().setHome("tabs", "[{\"tab_name\":\"要闻\",\"category_id\":1}]");
        // Before the pull the old tabs are still shown.
        assertTrue(texts(row(TABS)).startsWith("楼宇动态 周边生活 园区绿化改造完成"));
        pull();
        TestEnv.waitFor(() -> texts(row(WEATHER)).startsWith("18℃"));
        assertEquals("18℃ 空气优 多云", texts(row(WEATHER)));
        assertTrue(texts(row(TABS)).startsWith("要闻 区域税收排名公布 2019-04-04 111"));
        // A section the new data lacks is left out.
        TestEnv.server().setHome("life", "[]");
        // With life empty the section is dropped, so the count goes from 10 to 9 and row(LIFE)
        // returns null.
        pull();
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertNull(row(LIFE));
        assertEquals("—— 我是有底线的 ——", texts(row(FOOTER)));
    }

    @Test
    public void gridRowsFillNewHoldersOfTheSameData() {
        // Each row is bound once first, so the checks below see a second binding of the same data.
        for (int type : new int[]{SLIDER, ENTRANCE, HALL, COMMUNITY, LIFE}) row(type); // each row shown once
        list.setAdapter(list.getAdapter()); // the list lets go of its holders and makes new ones
        // Clearing the pool stops the list reusing old holders, so every row below is newly
        // created and bound.
        list.getRecycledViewPool().clear();
        assertEquals("楼宇经济新政 园区服务指南", pages(row(SLIDER)));
        assertEquals("缴费 报修 访客 停车 快递 会议室 班车 更多", texts(row(ENTRANCE)));
        assertEquals("政务大厅", texts(row(HALL)));
        assertEquals("社区 活动 公告 邻里 投票", texts(row(COMMUNITY)));
        assertEquals("生活 外卖 洗衣 家政 药店", texts(row(LIFE)));
    }

    @Test
    public void anIndexReplyAfterTheHomeIsClosedIsDropped() throws Exception {
        // Holding the server's monitor keeps it from answering, so the pull's request waits while
        // the activity is destroyed.
        synchronized (TestEnv.server()) { // the server answers nothing until the block ends
            pull();
            controller.pause().stop().destroy();
        }
        // The test passes as long as handling the late reply does not throw.
        TestEnv.settle(); // the reply runs here
    }

    @Test
    public void aBannerOpensItsNewsItemOrItsPage() {
        ((View) find(row(SLIDER), "楼宇经济新政").getParent()).performClick();
        assertOpened(ZiXunWebviewActivity.class, "id", "1");
        ((View) find(row(SLIDER), "园区服务指南").getParent()).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/guide");
    }

    @Test
    public void iconsHotNewsAndTabRowsOpenTheirPages() {
        ((ViewGroup) find(row(ENTRANCE), "报修").getParent()).findViewById(R.id.simpleDraweeView).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/entrance/1");
        ((View) find(row(BAR), "租房").getParent()).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/bar/1");
        find(row(HOTS), "B座电梯年检通知").performClick();
        assertOpened(WebviewActivity.class, "url", "http://news.example/wap/portal/info/post_id/5");
        View tabRow = find(row(TABS), "园区绿化改造完成");
        while (tabRow.getId() != R.id.constraintLayout) tabRow = (View) tabRow.getParent();
        tabRow.performClick();
        assertOpened(ZiXunWebviewActivity.class, "id", "16");
    }

    @Test
    public void signInAndSearchOpenTheirPages() {
        main.findViewById(R.id.tv_qiandao).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/assign/index");
        main.findViewById(R.id.rel_search).performClick();
        assertOpened(WebviewActivity.class, "url", "http://app.example/wap/index/search");
    }

    /** What the pull gesture calls: the listener the home page set on its SwipeRefreshLayout. */
    private void pull() throws Exception {
        // mListener is a private field of SwipeRefreshLayout and is read by name, so it holds
        // whatever listener the home page set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** The section of that view type, scrolled into view, or null if the page has none. */
    private View row(int type) {
        // The first position of that type is used. Scrolling and idling the looper make sure a
        // holder exists for it before it is looked up.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (list.getAdapter().getItemViewType(p) == type) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(p).itemView;
            }
        }
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                // A space goes only between non-empty texts: "a", "" and "b" give "a b".
                if (!t.isEmpty()) b.append(b.length() == 0 ? "" : " ").append(t);
            }
        }
        return b.toString();
    }

    /** The banner titles in page order. */
    private static String pages(View slider) {
        // The adapter gives the pager its row position as id.
        ViewPager pager = (ViewPager) ((ViewGroup) slider).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // The page is read from the children counted from the end. With two pages, page 0 is
            // child 1 and page 1 is child 0.
            b.append(i == 0 ? "" : " ").append(((TextView) pager.getChildAt(pager.getChildCount() - 1 - pager.getCurrentItem())
                    .findViewById(R.id.tv_title)).getText());
        }
        return b.toString();
    }

    /** The view showing exactly this text. */
    private static View find(View v, String text) {
        // The search is depth-first, so the first match in child order wins, and it returns null
        // when no view below shows the text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertOpened(Class<?> activity, String extra, String value) {
        // Intents are read from the application, which records starts from any activity. Each read
        // takes one intent off the queue, so each check sees only the latest tap.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }
}
