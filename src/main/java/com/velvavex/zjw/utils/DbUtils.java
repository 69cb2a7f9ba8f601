/*
 * Keeps the signed-in user in the local database as a single row by emptying the login table
 * before every save.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.dbheper.DbUtil;
import com.velvavex.zjw.entity.LoginEntity;

/**
 * 登录用户在本地数据库中只保留一条
 */
public class DbUtils {

    /**
     * 以 UserDataUtils 当前的用户替换库中的用户
     */
    public static void saveUserData() {
        LoginEntity loginEntity = UserDataUtils.getInstance().getLoginEntity();
        DbUtil.getLoginEntityHelper().deleteAll();
        if (loginEntity != null) {
            // With no current user the save just leaves the table empty.
            loginEntity.setId(null);
            DbUtil.getLoginEntityHelper().saveOrUpdate(loginEntity);
        }
    }

    public static void delUserData() {
        DbUtil.getLoginEntityHelper().deleteAll();
    }
}
