/*
 * Empties the internal and external cache directories of the Application from Utils, keeping the
 * two directories themselves.
 */
package com.velvavex.zjw.utils;

import java.io.File;

/**
 * 清除应用缓存：内部与外部缓存目录下的文件
 */
public class ClearCacheUtils {

    public static void clearDatas() {
        deleteChildren(Utils.getApp().getCacheDir());
        deleteChildren(Utils.getApp().getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
