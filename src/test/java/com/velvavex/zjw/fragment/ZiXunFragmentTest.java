/*
 * Checks the news tab of MainActivity against the test server: the channel tabs, each channel's
 * paged list, and the column editor popup. Setup resets the server, builds MainActivity, clicks
 * the tab and picks out the ZiXunFragment; tests then wait for the channel tabs before touching
 * the pager. Channel pages are child fragments, found by matching their categoryName argument to
 * the pager title at a position, so they can be looked up again after the pager drops them.
 * Holding the server's monitor stalls its answers, which lets tests see the app while a request is
 * still in flight.
 */
package com.velvavex.zjw.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;
import com.velvavex.zjw.adapter.zixun.ZiXunDetailFragmentAdapter;
import com.velvavex.zjw.entity.ZiXunListBean;
import com.velvavex.zjw.fragment.zixun.ZiXunDetailFragment;
import com.wangjing.recyclerview_drag.touch.OnItemMoveListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab in MainActivity against the stand-in server: channels, a channel's pages, the column editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ZiXunFragmentTest {
    private MainActivity main;
    /**
     * Stays null if the tab click adds no ZiXunFragment; every test reads it.
     */
    private ZiXunFragment zixun;

    @Before
    public void openNewsTab() {
        TestEnv.server().reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_zixun).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZiXunFragment) zixun = (ZiXunFragment) f;
        }
    }

    @Test
    public void thePlusButtonWorksOnlyOnceTheChannelsAreIn() {
        synchronized (TestEnv.server()) { // the server answers nothing until the block ends
            shadowOf(Looper.getMainLooper()).idle();
            // While the channels are still on their way the plus button is already shown, so the
            // tap must be ignored rather than the button being hidden.
            assertTrue(zixun.crossButton.isShown());
            tap(zixun.crossButton);
        }
        // The early tap created no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        loaded();
        tap(zixun.crossButton);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theCategoriesAreTabsWithRecommendFirst() {
        loaded();
        // Recommend comes first, then the server's categories in their order.
        assertEquals("推荐 要闻 楼宇 生活", tabs());
    }

    @Test
    public void aChannelShowsPage0ThenPage1AtTheBottomAndRefreshGoesBackToPage0() {
        ZiXunDetailFragment page = page(0);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Page 0 of a channel holds 10 rows.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.constraintLayout_viewpager).getVisibility());
        // The first channel also shows a 3-item banner pager and the hot-news strip.
        assertEquals(3, ((android.support.v4.view.ViewPager) page.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_hotnews).getVisibility());

        NestedScrollView scroll = page.getView().findViewById(R.id.nestedscrollview);
        // The child's height minus the viewport height is the furthest scroll; reaching it loads
        // page 1, so 10 rows become 20.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // A refresh replaces the rows with page 0 again instead of appending, which takes 20 rows
        // back to 10.
        page.onRefresh();
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aChannelPageThePagerDroppedHasItsRowsWhenShownAgain() {
        RecyclerView first = page(0).getView().findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> first.getAdapter().getItemCount() == 10);
        // Moving to position 3 is far enough for the pager to drop position 0, so page(0) then
        // returns a page whose list has to be filled again.
        page(3);
        ZiXunDetailFragment again = page(0);
        RecyclerView list = again.getView().findViewById(R.id.recyclerView);
        // Right after the view is rebuilt the adapter may still be null, so the wait checks it
        // first.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        android.support.v4.widget.SwipeRefreshLayout pull = again.getView().findViewById(R.id.swipeRefreshLayout);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // A refresh through the pull listener, read from the layout's field because setRefreshing
        // does not call it, must stop the spinner and keep exactly page 0's 10 rows.
        TestEnv.waitFor(() -> !pull.isRefreshing() && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aChannelAsksForEachPageOnceAndAgainAfterAFailedRequest() {
        ZiXunDetailFragment page = page(0);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        android.support.v4.widget.SwipeRefreshLayout pull = page.getView().findViewById(R.id.swipeRefreshLayout);
        NestedScrollView scroll = page.getView().findViewById(R.id.nestedscrollview);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Lets pending work finish before the network goes down.
        TestEnv.settle();
        System.setProperty("https.proxyPort", "1"); // the network is down: a refresh and page 1 fail
        // The spinner is set by hand, so the assertion below shows the failed refresh turns it
        // off.
        pull.setRefreshing(true);
        page.onRefresh();
        TestEnv.settle();
        assertFalse(pull.isRefreshing());
        // Reaching the bottom asks for page 1, and that request fails too.
        bottom(scroll);
        TestEnv.settle();
        TestEnv.server(); // the network is back: page 1 is asked for, once while it is out
        synchronized (TestEnv.server()) {
            // Two more bottoms while the server is held: only one call may be running, so the
            // failed page is asked for again, but not twice.
            bottom(scroll);
            bottom(scroll);
            assertEquals(1, TestEnv.calls().runningCallsCount());
        }
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Row 19 is the last of 20. Page 0's first row has id 20, as another test shows, so an id
        // of 1 here means page 1 was appended once after page 0.
        assertEquals(1, ((ZiXunListBean) ((ZiXunDetailFragmentAdapter) list.getAdapter()).getItem(19)).getId());
        bottom(scroll); // page 2 is empty: the end, after which the bottom asks for nothing
        TestEnv.settle();
        synchronized (TestEnv.server()) {
            bottom(scroll);
            // Once the end is reached, no call runs even while the server is held.
            assertEquals(0, TestEnv.calls().runningCallsCount());
        }
    }

    @Test
    public void aListRowOpensTheNewsDetail() {
        RecyclerView list = page(0).getView().findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> list.getChildCount() > 0);
        // The click target is the row's constraintLayout, not the row itself.
        list.getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZiXunWebviewActivity.class.getName(), started.getComponent().getClassName());
        // The first row's id goes to the detail screen as a string extra.
        assertEquals("20", started.getStringExtra("id"));
    }

    @Test
    public void theColumnEditorRemovesAddsBackAndReordersAndClosingRebuildsTheTabs() {
        loaded();
        zixun.crossButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView mine = popup.getContentView().findViewById(R.id.rv_content);
        RecyclerView more = popup.getContentView().findViewById(R.id.rv_all_col);
        // Waits until the editor's list has laid out a child for every item, so getChildAt(n)
        // matches adapter position n.
        settle(mine);

        // Puts the editor in edit mode; the button label changes to 完成.
        zixun.btn_edit.performClick();
        settle(mine);
        assertEquals("完成", zixun.btn_edit.getText().toString());
        // Row 1 shows no delete mark even in edit mode, and the drag check below refuses moves
        // onto it.
        assertEquals(View.GONE, mine.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
        // Deleting row 3 moves it to the other list: mine goes from 4 to 3 items and more from 0
        // to 1.
        mine.getChildAt(3).findViewById(R.id.iv_delete).performClick();
        settle(more);
        assertEquals(3, mine.getAdapter().getItemCount());
        assertEquals(1, more.getAdapter().getItemCount());

        // Tapping its name adds it back at the end: more goes from 1 to 0 and mine from 3 to 4.
        more.getChildAt(0).findViewById(R.id.tv_name).performClick();
        settle(mine);
        assertEquals(0, more.getAdapter().getItemCount());
        assertEquals(4, mine.getAdapter().getItemCount());

        // The drag listener is read from the list's field and called as a drag would call it.
        OnItemMoveListener drag = ReflectionHelpers.getField(mine, "mOnItemMoveListener");
        assertFalse("a pinned channel keeps its place", drag.onItemMove(3, 1));
        // Moving 3 to 2 swaps 楼宇 and 生活, which the tab string below confirms after closing.
        assertTrue(drag.onItemMove(3, 2));

        // Tapping the plus again closes the editor, and the tabs are rebuilt in the new order.
        zixun.crossButton.performClick();
        TestEnv.waitFor(() -> !popup.isShowing());
        assertEquals("推荐 要闻 生活 楼宇", tabs());
        // Tab 3 is now 楼宇, and it must load its own 10 rows.
        zixun.tabLayout.getTabAt(3).select();
        ZiXunDetailFragment page = page(3);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void tappingAChannelInTheEditorClosesItOnThatTab() {
        loaded();
        zixun.crossButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView mine = popup.getContentView().findViewById(R.id.rv_content);
        settle(mine);
        // Outside edit mode, tapping row 2's name closes the popup and selects that tab, leaving
        // the order unchanged.
        mine.getChildAt(2).findViewById(R.id.tv_name).performClick();
        TestEnv.waitFor(() -> !popup.isShowing());
        assertEquals(2, zixun.viewpager.getCurrentItem());
        assertEquals("推荐 要闻 楼宇 生活", tabs());
    }

    private void loaded() {
        // The tabs exist only after the channels have arrived from the server.
        TestEnv.waitFor(() -> zixun.tabLayout.getTabCount() > 0);
    }

    /**
     * Sends a raw down/up pair at (5,5), 50 ms apart, instead of performClick, so the view's own
     * touch handling decides whether the tap counts; idling then runs the click the up event
     * posts.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tabs() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < zixun.tabLayout.getTabCount(); i++) {
            // Titles are joined with single spaces, with none before the first.
            s.append(i == 0 ? "" : " ").append(zixun.tabLayout.getTabAt(i).getText());
        }
        return s.toString();
    }

    /** The page fragment the pager shows at this position. */
    private ZiXunDetailFragment page(int position) {
        // Waits until a page fragment for this position has a view attached to a parent, meaning
        // the pager really shows it, then returns that fragment. If it is gone by the lookup, an
        // AssertionError is thrown.
        loaded();
        zixun.viewpager.setCurrentItem(position);
        TestEnv.waitFor(() -> {
            for (Fragment f : zixun.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().getParent() != null && isAt(f, position)) return true;
            }
            return false;
        });
        for (Fragment f : zixun.getChildFragmentManager().getFragments()) {
            if (isAt(f, position)) return (ZiXunDetailFragment) f;
        }
        throw new AssertionError();
    }

    private boolean isAt(Fragment f, int position) {
        // Concatenating with "" turns a null title into "null" instead of throwing.
        String name = "" + zixun.viewpager.getAdapter().getPageTitle(position);
        return f instanceof ZiXunDetailFragment && name.equals(f.getArguments().getString("categoryName"));
    }

    /** Scrolls the page up, then to its bottom. */
    private static void bottom(NestedScrollView scroll) {
        // Scrolling to the top first makes the bottom scroll a real change; scrolling to where the
        // view already is reports no scroll.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    private static void settle(RecyclerView view) {
        // Done once no layout is pending and every adapter item has a child view.
        TestEnv.waitFor(() -> !view.isLayoutRequested() && view.getChildCount() == view.getAdapter().getItemCount());
    }
}
