/*
 * Opens the screen that matches belongType. Type 1 opens the news page with news_id as a string,
 * type 3 opens url in the general web view, and any other value opens nothing. When isFinish is
 * set, the calling activity is then closed through its back handling, whatever the type.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.ZiXunWebviewActivity;
import com.velvavex.zjw.base.BaseActivity;

public class BelongTypeUtils {

    public static void belongTypeJump(BaseActivity baseActivity, int belongType, int news_id,String url,boolean isFinish){
        switch (belongType){
            case 1:
                ZiXunWebviewActivity.start(baseActivity, ""+news_id);
                break;
            case 2:

                break;
            case 3:
                WebviewActivity.start(baseActivity,url);
                break;
        }
        if(isFinish){
            baseActivity.onBackPressedSupport();
        }
    }
}
