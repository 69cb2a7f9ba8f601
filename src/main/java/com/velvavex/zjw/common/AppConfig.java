/*
 * Derives the app's fixed storage paths and limits once, when the class is first loaded. Static
 * initialisers read the external storage root, the public Pictures folder and the app's name
 * string from resources, then join them with File.separator. Any first access to a field runs
 * these reads.
 */
package com.velvavex.zjw.common;

import android.os.Environment;

import com.velvavex.zjw.R;
import com.velvavex.zjw.utils.Utils;

import java.io.File;

/**
 * Description: 记录app的基本信息
 */

public class AppConfig {
    /**
     * 手机内存卡路径
     */
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    /**
     * app 名称
     */
    public static final String APP_NAME = Utils.getApp().getResources().getString(R.string.app_name_pinyin);
    /**
     * app 版本
     */
    public static final String PRODUCT_VERSION = "1.0.0";

    public final static int MAX_PHOTO_NUM = 9;

    /**
     * 应用程序在SD卡上的目录
     */
    public static final String APP_FOLDER = SDCARD_PATH + File.separator + APP_NAME + File.separator;
    /**
     * Folder paths end with a separator so file names append directly, e.g. TEMP + "_face.jpg"
     * gives ".../temp/_face.jpg".
     */
    public static final String TEMP = APP_FOLDER + "temp" + File.separator;

    /**
     * A second root, separate from SDCARD_PATH, that the picture folders below build on.
     */
    public static final String SDCARD_PATH_PIC = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    /**
     * 应用程序在SD卡图片目录下的目录
     */
    public static final String APP_FOLDER_PIC = SDCARD_PATH_PIC + File.separator + APP_NAME + File.separator;
    public static final String TEMP_PIC = APP_FOLDER_PIC + "temp" + File.separator;
    /**
     * Sits under the storage-root folder, not the Pictures one.
     */
    public static final String IMAGE_SAVE_PATH = APP_FOLDER + "images" + File.separator;
    /**
     * 二维码图片存储路径
     */
    public static final String ZXING_IMAGE_PATH = TEMP_PIC + Utils.getApp().getResources().getString(R.string.app_name_pinyin) + "_zxing" + ".jpg";
    public static final String PERSON_AVATAR_IMAGE_PATH = TEMP + "_face.jpg";
}
