/*
 * Drives the gesture lock end to end under Robolectric. The draw helper turns node numbers into
 * touch events on the Lock9View. Each test checks the hint text, the stored pattern and the error
 * counter kept in SpUtils. Tests first write every preference they depend on, because SpUtils
 * state carries over between tests. A lock is set from the password settings screen through
 * SetLockActivity and checked in LockActivity, whose remaining tries start from lock_error_count.
 */
package com.velvavex.zjw.activity.my;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvavex.zjw.R;
import com.velvavex.zjw.lock.Lock9View;
import com.velvavex.zjw.utils.SpUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The gesture lock: set in 密码设置 by drawing twice, then asked for by LockActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Test
    public void theLockIsSetByDrawingTheSamePatternTwice() {
        // SpUtils keeps its preferences across tests
        SpUtils.getInstance().putString("lockPassword", "");
        // Both stored values are reset so the flow starts with no lock and no earlier first
        // drawing.
        SpUtils.getInstance().putString("tmp_password", "");
        MiMaSheZhiActivity settings = Robolectric.buildActivity(MiMaSheZhiActivity.class).setup().get();
        // The second card is hidden while no lock exists and is visible again once one is saved.
        assertEquals(View.GONE, settings.findViewById(R.id.cardView_2).getVisibility());
        settings.findViewById(R.id.toggleButton).performClick();
        // Clicking the toggle starts SetLockActivity, and next builds it from that started intent.
        SetLockActivity setLock = TestMember.next(settings, SetLockActivity.class);
        TextView hint = setLock.findViewById(R.id.hint_desc_tv);

        // Three nodes are below the four-node minimum, so the drawing is rejected and the screen
        // stays at the first step.
        draw(setLock, 1, 2, 3);
        assertEquals("至少链接4个点,请重新绘制", hint.getText().toString());
        draw(setLock, 1, 3, 9, 7);
        assertEquals("请再次绘制解锁图案", hint.getText().toString());
        // The first accepted drawing stores nothing yet; only a matching second drawing saves the
        // pattern.
        assertEquals("", SpUtils.getInstance().getString("lockPassword", ""));
        draw(setLock, 1, 3, 9, 7);
        // the nodes passed over (2, 6, 8) join the pattern
        assertEquals("1236987", SpUtils.getInstance().getString("lockPassword", ""));
        // The matching second drawing saves the pattern and closes the set screen.
        assertTrue(setLock.isFinishing());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardView_2).getVisibility());
    }

    @Test
    public void lockActivityCountsDownOnAWrongPatternAndAcceptsTheSetOne() {
        // The counter starts at 5, the same value the reads use as their default.
        SpUtils.getInstance().putString("lockPassword", "1236");
        SpUtils.getInstance().putInt("lock_error_count", 5);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        TextView hint = lock.findViewById(R.id.hint_desc_tv);

        // A wrong drawing takes one off the counter, from 5 to 4, and the hint shows the tries
        // left.
        draw(lock, 1, 2, 5, 8);
        assertEquals("手势密码不正确,剩余尝试次数4次", hint.getText().toString());
        assertEquals(4, SpUtils.getInstance().getInt("lock_error_count", 5));
        // The right pattern closes the lock screen and puts the counter back to 5.
        draw(lock, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertEquals(5, SpUtils.getInstance().getInt("lock_error_count", 5));
    }

    @Test
    public void afterFourWrongPatternsTheSetOneStillOpensAndAFifthWrongOneForgetsTheLockAndTheMember() throws Exception {
        TestMember.login("13800000021");
        SpUtils.getInstance().putString("lockPassword", "1236");
        SpUtils.getInstance().putInt("lock_error_count", 5);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // Four misses bring the counter from 5 to 1, and the right pattern still opens and keeps
        // the member logged in.
        fourWrongPatterns(lock);
        draw(lock, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertTrue(UserDataUtils.getInstance().isLogin());

        // The earlier success reset the counter to 5, so four more misses on a new screen bring it
        // to 1 again.
        lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        fourWrongPatterns(lock);
        // Up to the last try the stored pattern is kept.
        assertEquals("1236", SpUtils.getInstance().getString("lockPassword", ""));
        draw(lock, 7, 8, 9, 6);
        // The fifth miss clears the stored pattern and logs the member out.
        assertEquals("", SpUtils.getInstance().getString("lockPassword", ""));
        assertFalse(UserDataUtils.getInstance().isLogin());
        assertNull(UserDataUtils.getInstance().getLoginEntity());
    }

    @Test
    public void changingTheLockTakesTheSetPatternAfterFourWrongOnes() {
        SpUtils.getInstance().putString("lockPassword", "1236");
        SpUtils.getInstance().putInt("lock_error_count", 5);
        // Opened directly while a lock is stored, SetLockActivity first checks the current pattern
        // against the same counter.
        SetLockActivity change = Robolectric.buildActivity(SetLockActivity.class).setup().get();
        fourWrongPatterns(change);
        draw(change, 1, 2, 3, 6);
        assertEquals("密码输入正确,欢迎回来~", ((TextView) change.findViewById(R.id.hint_desc_tv)).getText().toString());
        // Entering the current pattern leaves the stored pattern unchanged.
        assertEquals("1236", SpUtils.getInstance().getString("lockPassword", ""));
    }

    private static void fourWrongPatterns(Activity activity) {
        for (int i = 0; i < 4; i++) {
            draw(activity, 7, 8, 9, 6);
        }
    }

    /** Touches the nodes (1-9, by rows) in order with one finger. */
    private static void draw(Activity activity, int... nodes) {
        Lock9View view = activity.findViewById(R.id.lock_9_view);
        // The nodes sit in a centred three-by-three square, and each cell is a third of the view's
        // shorter side.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            // The loop runs one step past the last node, and that step reuses the last node's
            // position for ACTION_UP. For example, draw(a, 1, 3) sends DOWN at node 1, MOVE at
            // node 3 and UP at node 3.
            int n = nodes[Math.min(i, nodes.length - 1)] - 1;
            // n counts from 0 by rows, giving column n % 3 and row n / 3 at each cell's centre.
            // Node 6 gives n = 5, which is column 2, row 1.
            float x = (view.getWidth() - cell * 3) / 2 + cell * (n % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * (n / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time t and comes one millisecond after the one before
            // it.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }
}
