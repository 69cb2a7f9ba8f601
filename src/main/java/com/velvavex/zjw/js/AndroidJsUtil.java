/*
 * Loads the JavaScript assets android.js and androidwap.js as UTF-8 text and keeps each in its own
 * static field, so after one successful read later calls return the stored string without opening
 * the asset again. It also creates a file at a given path.
 */
package com.velvavex.zjw.js;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidJsUtil {
    /**
     * Cache for android.js. An empty value means it is not loaded yet, so a failed read is tried
     * again on the next call, and an empty asset is re-read every time.
     */
    private static String result = "";//全局的 加载过后则不会再加载
    private static String wap_result = "";//全局的 加载过后则不会再加载
    private static final String TAG = "AndroidJsUtil";

    public AndroidJsUtil() {
    }

    /*获取本地js代码*/
    public static String getAndroidJs(Context context) {
        if (TextUtils.isEmpty(result)) {
            if (TextUtils.isEmpty(result)) {
                InputStream in = null;
                try {
                    in = context.getAssets().open("android.js");
                    // The buffer is sized from available() and filled by a single read call, then
                    // decoded as UTF-8.
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    result = new String(buffer, "utf8");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
        // Yields the cached text, or an empty string when loading failed.
        return "" + result;
    }


    /*获取本地js代码*/
    public static String getAndroidWapJs(Context context) {
        // Same load-once steps as getAndroidJs, with a separate cache so the two scripts never
        // overwrite each other.
        if (TextUtils.isEmpty(wap_result)) {
            InputStream in = null;
            try {
                in = context.getAssets().open("androidwap.js");
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                wap_result = new String(buffer, "utf8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return "" + wap_result;
    }


    /**
     * 创建文件
     * @param url
     * @return
     */
    public static File createFile(String url) {
        // createNewFile leaves an existing file alone. An IOException is only printed and the File
        // is returned either way, so the caller cannot tell from the result whether the file
        // exists.
        File file = new File(url);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
