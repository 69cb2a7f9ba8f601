/*
 * migrate works in three passes over the given DAO classes. It first snapshots each table that
 * exists, then has the listener drop and recreate every table, and finally copies each snapshot
 * back and drops it. tableExists checks both the main and temporary schemas, which matters because
 * the snapshots are TEMPORARY tables. getColumns reads a snapshot's column names without fetching
 * any rows. The listener's drop and create calls must together cover every table whose data is
 * copied back.
 */
package com.velvavex.zjw.dbheper;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级数据库时保留数据：先把各表数据存到临时表，重建所有表后把新旧表共有的列拷回
 */
public class MigrationHelper {

    /**
     * Implemented by the caller to drop and create the DAO tables; migrate calls drop once and
     * then create once.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            // A table that is new in this schema has nothing to keep, so it gets no snapshot and
            // later receives no copy.
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            String temp = config.tablename + "_TEMP";
            // A leftover snapshot with the same name would make CREATE ... AS SELECT fail, so it
            // is removed first.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        listener.onDropAllTables(db, true);
        // With ifNotExists false, a table left behind by the drop would make creation fail.
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            // Only tables that were snapshotted in the first pass have a temp table at this point.
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, temp);
            List<String> columns = new ArrayList<>();
            // Only columns present in both the new schema and the snapshot are copied; for
            // example, old (A,B,C) and new (A,B,D) copy A and B, and D gets its column default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // When no columns overlap, the recreated table stays empty, but the snapshot is still
            // dropped below.
            if (!columns.isEmpty()) {
                String names = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // UNION ALL returns one count per schema; summing them lets a temporary table count as
        // existing.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? "
                + "UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?", new String[]{table, table});
        int count = 0;
        while (cursor.moveToNext()) {
            count += cursor.getInt(0);
        }
        cursor.close();
        return count > 0;
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        // LIMIT 0 returns no rows but still exposes the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        for (String name : cursor.getColumnNames()) {
            columns.add(name);
        }
        cursor.close();
        return columns;
    }
}
