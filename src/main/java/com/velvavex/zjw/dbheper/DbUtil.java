/*
 * Lazily builds and caches one LoginEntityHelper around the LoginEntityDao taken from DbCore's
 * session.
 */
package com.velvavex.zjw.dbheper;

import com.greendao.LoginEntityDao;
import com.velvavex.zjw.dbheper.helper.LoginEntityHelper;

public class DbUtil {

    private static LoginEntityHelper loginEntityHelper;

    private static LoginEntityDao getLoginEntityDao() {
        return DbCore.getDaoSession().getLoginEntityDao();
    }

    public static LoginEntityHelper getLoginEntityHelper() {
        if (loginEntityHelper == null) {
            // The DAO is fetched only on this first call. Later calls return the cached helper.
            loginEntityHelper = new LoginEntityHelper(getLoginEntityDao());
        }
        return loginEntityHelper;
    }

}
