package com.velvavex.zjw;

import android.os.Looper;

import com.wangjing.retrofitutils.RetrofitUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in app server (started once, with this JVM's proxy and trust store pointed at it), and
 * waiting on the main looper, where network replies are posted.
 */
public final class TestEnv {
    private TestEnv() {
    }

    public static AppServer server() {
        return AppServer.get();
    }

    /** The app's HTTP calls. */
    public static Dispatcher calls() {
        // Reaches the client behind RetrofitUtils by the static field name sRetrofit; if that
        // field is renamed, every wait on calls breaks.
        return ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(RetrofitUtils.class, "sRetrofit")).callFactory()).dispatcher();
    }

    /** Waits until none of the app's calls is in flight and their replies have run. */
    public static void settle() {
        // waitFor idles the looper while it polls, so replies already posted run while other calls
        // finish.
        waitFor(() -> calls().runningCallsCount() == 0);
        // A call counts as done before the reply it posted to the main looper has run, so the
        // looper is idled once more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline, 10,000 ms after the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause lets the background calls progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
