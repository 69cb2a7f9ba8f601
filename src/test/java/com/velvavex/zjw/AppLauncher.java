package com.velvavex.zjw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.velvavex.zjw.activity.login.LoginActivity;
import com.velvavex.zjw.activity.start.StartActivity;
import com.velvavex.zjw.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. It starts the stand-in server, launches StartActivity from the
 * launcher intent, lets the splash run into MainActivity (once with the server's splash ad, once after it has
 * ended), opens each tab, signing a member in on the way, and writes a PNG of each screen under target/screens/,
 * printing their paths.
 * Run with `mvn test -Dtest=AppLauncher`; the normal test run leaves it out (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Relative to the working directory, which is the project root under Maven.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void launchWithSplashAd() throws Exception {
        // A fresh server, so the splash ad is still running.
        TestEnv.server().reset();
        Activity main = launch("1-splash-ad");
        tab(main, R.id.tv_tab_home, "2-home");
        tab(main, R.id.tv_tab_zixun, "3-news");
        tab(main, R.id.tv_tab_yyq, "4-circle");
        signIn(main, "13800001234");
        // The IM server's part: a few conversations arrive for the member.
        YWIMCore im = LoginSampleHelper.getInstance().getIMKit().getIMCore();
        // Arrive after sign-in, so the message tab shows them for the member.
        for (String id : new String[]{"system_notice", "like_notice", "reply_notice"}) {
            im.receiveConversation(new YWConversation(id, YWConversationType.Custom, new YWCustomConversationBody(id),
                    "新消息", System.currentTimeMillis()));
        }
        tab(main, R.id.tv_tab_message, "6-messages");
        tab(main, R.id.tv_tab_my, "7-my");
    }

    @Test
    public void launchAfterTheAdEnded() throws Exception {
        // The server's splash ad has ended, so the splash screen shows no ad.
        TestEnv.server().endSplash();
        launch("8-splash-no-ad");
    }

    private static void tab(Activity main, int tabId, String name) throws Exception {
        main.findViewById(tabId).performClick();
        settle(2000);
        screen(main, name);
    }

    /** Signs in on the login screen as a user does, reading the code from the phone's inbox (the server's SMS). */
    private static void signIn(Activity main, String mobile) throws Exception {
        LoginActivity.start(main);
        // LoginActivity.start only records the intent. The login screen is then built from that
        // intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        login.findViewById(R.id.tv_send).performClick();
        settle(1000);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestEnv.server().codeFor(mobile));
        screen(login, "5-login");
        login.findViewById(R.id.btn_login).performClick();
        settle(1500);
        System.out.println("signed in: " + UserDataUtils.getInstance().getMobile());
    }

    /** Starts the app from the launcher intent, shows the splash, lets it finish and returns MainActivity. */
    private Activity launch(String splashName) throws Exception {
        // Resolves the manifest's launcher entry, as a home screen would, rather than naming
        // StartActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Granted before the start, so permission checks pass and no request shows over the
        // splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.INTERNET);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        settle(1500);
        screen(splash, splashName);
        Intent next = null;
        // Waits up to 100 steps of 100 ms, so 10 s of app time, for MainActivity. The last started
        // intent is kept when an earlier screen comes first.
        for (int i = 0; i < 100 && (next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(splash).getNextStartedActivity();
            next = started == null ? next : started;
        }
        System.out.println("splash -> " + (next == null ? "nothing" : next.getComponent().getClassName()));
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(2000);
        return main;
    }

    /** Lets network replies and image loads arrive, moving the app's clock along (image fade-ins use it). */
    private static void settle(long millis) throws InterruptedException {
        // Each 50 ms step runs the main looper's due tasks and also sleeps in real time, so
        // replies on other threads can arrive. For example, 2000 ms is 40 steps.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void screen(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi, 2 px per dp, the decor and so the PNG are 720 x 1280 px. NATIVE
        // graphics mode makes the draws give real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame starts the images' fade-in, which runs on the app's clock; the second shows them.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        decor.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
