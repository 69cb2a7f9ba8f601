/*
 * Holds one process-wide greenDAO session. init opens the database through MyOpenHelper and stores
 * the session, and getDaoSession returns it, which is null until init has run.
 */
package com.velvavex.zjw.dbheper;

import android.content.Context;

import com.greendao.DaoMaster;
import com.greendao.DaoSession;

/**
 * 打开数据库并持有 greenDAO 的 DaoSession
 */
public class DbCore {
    private static final String DB_NAME = "zjw.db";
    private static DaoSession daoSession;

    public static void init(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), DB_NAME);
        // Calling init again replaces the stored session.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
