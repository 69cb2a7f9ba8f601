/*
 * Opens the greenDAO database by name and handles schema version changes by handing the
 * LoginEntity table to MigrationHelper. It supplies callbacks that drop and create all tables
 * through DaoMaster.
 */
package com.velvavex.zjw.dbheper;

import android.content.Context;
import android.util.Log;

import com.greendao.DaoMaster;
import com.greendao.LoginEntityDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper{
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * 升级数据库，通过 MigrationHelper 迁移 LoginEntity 表
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logs the old and new versions at error level on each upgrade.
        Log.e("MyOpenHelper","db version update from " + oldVersion + " to " + newVersion);

        // The listener lets MigrationHelper drop and recreate tables with DaoMaster's generated
        // schema. LoginEntityDao is the only class passed for migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }
                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }
                ,
                LoginEntityDao.class
        );
    }

}
