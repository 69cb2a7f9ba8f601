/*
 * Manages WebView cookies for sites whose host matches the whitelist held by MyApplication.
 * syncBBSCookie checks the URL through isInWhiteList and matchesDomain. It then writes login
 * token, device id, device type and app version cookies for that host and persists them.
 * removeCookie wipes all cookies on a new thread. Both are synchronized on the class, but
 * removeCookie returns as soon as the thread starts, so the lock does not cover the wipe itself.
 */
package com.velvavex.zjw.js;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.utils.AppUtils;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class SystemCookieUtil {

    /**
     * Writes cookies only when WebUrl passes isInWhiteList. Every cookie is set for the URL's host
     * with Path=/.
     */
    synchronized public static void syncBBSCookie(Context mContext, String WebUrl, WebView sys_web_view) {
        String domain = "";
        try {
            // A malformed URL leaves domain empty, but isInWhiteList rejects the same URL, so no
            // cookie is written with an empty domain.
            domain = new URL(WebUrl).getHost();
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }
        if (isInWhiteList(WebUrl) == false) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();

        // Before Lollipop, CookieSyncManager is created and started before cookies are set. From
        // Lollipop on, third-party cookies are enabled for this WebView instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(mContext);
            CookieSyncManager.getInstance().startSync();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(sys_web_view, true);
        }
        cookieManager.setAcceptCookie(true);

        try {
            //将登录token写入浏览器
            cookieManager.setCookie(domain, "velvavex_login_token=" + UserDataUtils.getInstance().getLogin_token() + ";domain="
                    + domain + ";Path=/");
            //将device_id写入浏览器
            cookieManager.setCookie(domain, "velvavex_deviceid=" + AppUtils.getDeviceId()
                    + ";domain=" + domain + ";Path=/");
            //将device_type写入浏览器 client
            cookieManager.setCookie(domain, "velvavex_devicetype=" + 2
                    + ";domain=" + domain + ";Path=/");
            //将app版本写入浏览器
            cookieManager.setCookie(domain, "velvavex_appversion=" + AppUtils.getAppVersionName()
                    + ";domain=" + domain + ";Path=/");
            cookieManager.setCookie(domain, "velvavex_appcode=" + AppUtils.getAppVersionCode()
                    + ";domain=" + domain + ";Path=/");


            // flush on Lollipop and above, or sync on older releases, persists the cookies just
            // written; the cookie string read back afterwards is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            String newCookie = cookieManager.getCookie(domain);
            LogUtils.e("Cookie", "cookie2 ------>" + newCookie);        //获取更新后的Cookie

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param WebUrl
     * @return
     * 校验是否在白名单中
     */
    public static boolean isInWhiteList(String WebUrl) {
        // A null or empty whitelist rejects every URL, and so does an empty URL.
        if (MyApplication.getWihteList() == null || MyApplication.getWihteList().isEmpty() || TextUtils.isEmpty(WebUrl)) {
            LogUtils.e("isInWhiteList", "当前白名单列表为空，或者url为空==》" + WebUrl);
            return false;
        }

        String host;
        try {
            host = new URL(WebUrl).getHost();
        } catch (MalformedURLException e) {
            LogUtils.e("isInWhiteList", "当前url不在白名单==》" + WebUrl);
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            LogUtils.e("isInWhiteList", "当前url不在白名单==》" + WebUrl);
            return false;
        }
        // Lowercasing with Locale.US matches the lowercased patterns, so host comparison ignores
        // case.
        host = host.toLowerCase(Locale.US);

        // Returns at the first matching entry. The list is fetched from MyApplication again on
        // each pass.
        for (int i = 0; i < MyApplication.getWihteList().size(); i++) {
            String temp = MyApplication.getWihteList().get(i);
            if (matchesDomain(host, temp)) {
                return true;
            }
        }
        LogUtils.e("isInWhiteList", "当前url不在白名单==》" + WebUrl);
        return false;
    }

    private static boolean matchesDomain(String host, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }
        String domain = pattern.trim().toLowerCase(Locale.US);
        int schemeEnd = domain.indexOf("://");
        if (schemeEnd >= 0) {
            domain = domain.substring(schemeEnd + 3);
        }
        int pathStart = domain.indexOf('/');
        if (pathStart >= 0) {
            domain = domain.substring(0, pathStart);
        }
        int portStart = domain.indexOf(':');
        if (portStart >= 0) {
            domain = domain.substring(0, portStart);
        }
        // An asterisk anywhere marks the entry as a wildcard and is removed; leading dots are
        // stripped after that.
        boolean wildcard = domain.contains("*");
        domain = domain.replace("*", "");
        while (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // Only an entry made of nothing but asterisks and dots, such as "*", ends here with
        // wildcard true and so matches every host. An empty remainder with no asterisk matches
        // nothing. In every other case the wildcard flag has no effect, since subdomains always
        // match.
        if (domain.isEmpty()) {
            return wildcard;
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /*
     * 获取是否为空
     * */
    public static boolean getAllowdomainsIsEmpty() {
        // True under the same list condition that makes isInWhiteList reject every URL.
        List<String> allownamisList = MyApplication.getWihteList();
        return allownamisList == null || allownamisList.isEmpty();
    }

    synchronized public static void removeCookie(Context context) {
        // Starts a new thread on each call and returns before any cookie is removed.
        RemoveCookiesThread thread = new RemoveCookiesThread(context);
        thread.start();
    }

    private static class RemoveCookiesThread extends Thread {
        Context mContext;

        public RemoveCookiesThread(Context context) {
            this.mContext = context;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            try {
                // The thread gets its own Looper before the cookie calls; it is told to quit, so
                // Looper.loop() runs what the calls posted and then the thread ends.
                Looper.prepare();
                CookieManager cookieManager = CookieManager.getInstance();
                CookieSyncManager.createInstance(mContext);
                cookieManager.removeAllCookie();
                //清除当前session的cookie,预防有漏删的数据
                cookieManager.removeSessionCookie();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // removeAllCookies(null) runs asynchronously without a completion callback;
                    // the flush after it persists the cleared store.
                    cookieManager.removeAllCookies(null);
                } else {
                    cookieManager.removeAllCookie();
                }
                CookieSyncManager.getInstance().sync();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
