// Stand-in for com.wangjing.retrofitutils (not served by any registry here): only the members this app calls.
package com.wangjing.retrofitutils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String gsonObjectToString(Object object) {
        return GSON.toJson(object);
    }
}
