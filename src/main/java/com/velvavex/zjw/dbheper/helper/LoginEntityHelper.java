/*
 * Specializes BaseDbHelper for LoginEntity records with Long keys, passing the given greenDAO dao
 * to the base class.
 */
package com.velvavex.zjw.dbheper.helper;

import com.velvavex.zjw.dbheper.BaseDbHelper;
import com.velvavex.zjw.entity.LoginEntity;

import org.greenrobot.greendao.AbstractDao;

public class LoginEntityHelper extends BaseDbHelper<LoginEntity,Long> {
    public LoginEntityHelper(AbstractDao dao) {
        super(dao);
    }
}
