/*
 * Covers the splash screen: what it shows while the server's splash ad is running or has ended,
 * when it moves on to MainActivity, and how it asks for permissions again. Each test starts from a
 * reset server, and the @Before grants the four permissions the splash asks for; the permission
 * test then denies them. The idle helper moves the main looper's clock forward in 100 ms steps,
 * with a short real sleep between steps.
 */
package com.velvavex.zjw.activity.start;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.velvavex.zjw.MainActivity;
import com.velvavex.zjw.R;
import com.velvavex.zjw.TestEnv;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The shared server from TestEnv; its state is reset before each test.
     */
    private final AppServer server = TestEnv.server();

    @Before
    public void permissionsGranted() {
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void anAdThatHasNotEndedShowsWithItsSkipCountdownThenMain() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button pass = splash.findViewById(R.id.btn_pass);
        // The skip button becomes visible with its countdown text once the ad reply has been
        // handled.
        TestEnv.waitFor(() -> pass.getVisibility() == View.VISIBLE && pass.getText().toString().startsWith("跳过("));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_start).getVisibility());

        // After 2000 ms nothing has started yet. After another 1100 ms, 3100 ms in all,
        // MainActivity has started and the splash is closing.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anEndedAdGoesToMainAfterTheDefaultWait() {
        // endSplash makes the server report the ad as ended.
        server.endSplash();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button pass = splash.findViewById(R.id.btn_pass);
        TestEnv.waitFor(() -> pass.getText().toString().startsWith("跳过(")); // the reply has started the wait
        // With the ad ended the skip button is hidden. At 900 ms it is still too early, and by
        // 1100 ms in all MainActivity has started.
        idle(900);
        assertEquals(View.GONE, pass.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionsDeniedOnceAreAskedForAgain() {
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The permission library asks through its BridgeActivity, which is built here from the
        // splash's started intent.
        TestEnv.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // This intent is taken off the queue so the next check sees only what the denial leads to.
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        for (String p : asked) { // denied without "don't ask again"
            // A true rationale flag is how Android marks a permission that was denied without
            // "don't ask again".
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // The request uses code 1 and four results of -1, which is
        // PackageManager.PERMISSION_DENIED.
        bridge.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1, -1});
        TestEnv.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Denied this way, the permissions are asked for again, so a second BridgeActivity is
        // started.
        assertEquals(BridgeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Moves the clock on by the given time. */
    private static void idle(long millis) {
        // The time advances in 100 ms steps, so a value that is not a multiple rounds up: 150
        // gives two steps, 200 ms in all.
        for (long t = 0; t < millis; t += 100) {
            try {
                // The 5 ms real sleep lets other threads run between clock steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
