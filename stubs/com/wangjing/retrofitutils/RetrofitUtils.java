// Stand-in for com.wangjing.retrofitutils (not served by any registry here): only the members this app calls.
package com.wangjing.retrofitutils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (OkHttp + Gson) per base URL, its services cached by interface. Callbacks run on
 * the main thread, as Retrofit does on Android.
 */
public class RetrofitUtils {

    private static String sBaseUrl;
    private static Retrofit sRetrofit;
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    public static synchronized void init(String baseUrl) {
        if (sBaseUrl == null || !sBaseUrl.equals(baseUrl)) {
            clearAll();
        }
        sBaseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T creatBaseApi(Class<T> service) {
        Object api = sServices.get(service);
        if (api == null) {
            api = getRetrofit().create(service);
            sServices.put(service, api);
        }
        return (T) api;
    }

    /**
     * Forgets the built Retrofit and services; the next call builds them again.
     */
    public static synchronized void clearAll() {
        sRetrofit = null;
        sServices.clear();
    }

    private static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return sRetrofit;
    }
}
