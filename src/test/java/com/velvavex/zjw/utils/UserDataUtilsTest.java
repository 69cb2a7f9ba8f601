/*
 * Tests that the login kept by UserDataUtils and saved by DbUtils survives re-reading from the
 * greenDAO database. After each save, freshStore drops the in-memory login and the DAO session
 * cache, so the next read comes from disk. One test saves two logins, expects only the latest row,
 * then deletes it. The other runs MyOpenHelper's upgrade from schema 1 to 2 and expects the stored
 * login to remain.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.dbheper.DbCore;
import com.velvavex.zjw.dbheper.DbUtil;
import com.velvavex.zjw.dbheper.MyOpenHelper;
import com.velvavex.zjw.entity.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDataUtilsTest {

    @Test
    public void theLastSavedLoginIsReadFromAFreshStoreUntilDeleted() {
        saveLogin(7, "token-7");
        saveLogin(8, "token-8");
        freshStore();

        assertTrue(UserDataUtils.getInstance().isLogin());
        assertEquals(8, UserDataUtils.getInstance().getUid());
        assertEquals("token-8", UserDataUtils.getInstance().getLogin_token());
        // Two saves leave a single row, so a save replaces the earlier login instead of adding
        // one.
        assertEquals(1, DbUtil.getLoginEntityHelper().queryAll().size());

        DbUtils.delUserData();
        UserDataUtils.getInstance().setLoginEntity(null);
        freshStore();
        assertFalse(UserDataUtils.getInstance().isLogin());
        assertNull(UserDataUtils.getInstance().getLoginEntity());
    }

    @Test
    public void aSchemaUpgradeKeepsTheStoredLogin() {
        saveLogin(9, "token-9");
        MyOpenHelper helper = new MyOpenHelper(RuntimeEnvironment.getApplication(), "zjw.db");
        // onUpgrade is called directly on the open writable database with old version 1 and new
        // version 2.
        helper.onUpgrade(helper.getWritableDb(), 1, 2);
        freshStore();
        assertEquals("token-9", UserDataUtils.getInstance().getLoginEntity().getLogin_token());
    }

    private static void saveLogin(int uid, String token) {
        LoginEntity entity = new LoginEntity();
        entity.setUid(uid);
        entity.setLogin_token(token);
        UserDataUtils.getInstance().setLoginEntity(entity);
        DbUtils.saveUserData();
    }

    /** Forgets the cached login and greenDAO's cached rows, so the next read comes from the database. */
    private static void freshStore() {
        UserDataUtils.getInstance().setLoginEntity(null);
        // Without clearing the session, greenDAO could return the entity it still holds in memory
        // instead of reading the row.
        DbCore.getDaoSession().clear();
    }
}
