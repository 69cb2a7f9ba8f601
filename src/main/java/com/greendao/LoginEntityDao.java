/*
 * Maps LoginEntity objects to the thirteen columns of LOGIN_ENTITY. These are the autoincrement
 * _id key, uid and gender as NOT NULL integers, and ten nullable text columns between them.
 * createTable and dropTable manage the schema, and the two bindValues overloads write an entity
 * into a prepared statement by position. readEntity turns a cursor row back into an entity, while
 * readKey, getKey, hasKey and updateKeyAfterInsert keep _id in step. Property ordinals, CREATE
 * column order, bind indexes and cursor offsets must agree: the bind index is the ordinal plus
 * one, and the cursor column is the offset plus the ordinal.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.velvavex.zjw.entity.LoginEntity;

/**
 * DAO for table "LOGIN_ENTITY".
 */
public class LoginEntityDao extends AbstractDao<LoginEntity, Long> {

    /**
     * The name is also written out by hand inside createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "LOGIN_ENTITY";

    /**
     * Properties of entity LoginEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal (the cursor offset, and the bind index minus one), the
         * Java type, the field name, the primary-key flag and the column name. Query builders take
         * the SQL column name from here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid and gender (ordinal 12) are primitive int, so their columns are NOT NULL and
         * bindValues binds them on every call without a null check.
         */
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Im_pwd = new Property(2, String.class, "im_pwd", false, "IM_PWD");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Openid_ali = new Property(4, String.class, "openid_ali", false, "OPENID_ALI");
        public final static Property Openid_wx = new Property(5, String.class, "openid_wx", false, "OPENID_WX");
        public final static Property Login_token = new Property(6, String.class, "login_token", false, "LOGIN_TOKEN");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property Gender = new Property(12, int.class, "gender", false, "GENDER");
    }


    public LoginEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form, which ties the DAO to the session that created it.
     */
    public LoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "LOGIN_ENTITY", which
        // does nothing if the table is already there. With false, SQLite raises an error when the
        // table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in Properties ordinal order. AUTOINCREMENT makes SQLite hand out
        // ever-increasing _id values and never reuse those of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"IM_PWD\" TEXT ," + // 2: im_pwd
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"OPENID_ALI\" TEXT ," + // 4: openid_ali
                "\"OPENID_WX\" TEXT ," + // 5: openid_wx
                "\"LOGIN_TOKEN\" TEXT ," + // 6: login_token
                "\"USERNAME\" TEXT ," + // 7: username
                "\"NICKNAME\" TEXT ," + // 8: nickname
                "\"MOBILE\" TEXT ," + // 9: mobile
                "\"BIRTHDAY\" TEXT ," + // 10: birthday
                "\"REMARK\" TEXT ," + // 11: remark
                "\"GENDER\" INTEGER NOT NULL);"); // 12: gender
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this yields DROP TABLE "LOGIN_ENTITY", which fails when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginEntity entity) {
        // The statement is reused across entities, so old bindings are cleared first, and a null
        // field left unbound then goes in as NULL. Without the clear, a null field would keep the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh rowid to the INTEGER
            // PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
        // Each index is the ordinal plus one: uid has ordinal 1 and binds at 2, and gender has
        // ordinal 12 and binds at 13.
        stmt.bindLong(2, entity.getUid());

        String im_pwd = entity.getIm_pwd();
        if (im_pwd != null) {
            stmt.bindString(3, im_pwd);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String openid_ali = entity.getOpenid_ali();
        if (openid_ali != null) {
            stmt.bindString(5, openid_ali);
        }

        String openid_wx = entity.getOpenid_wx();
        if (openid_wx != null) {
            stmt.bindString(6, openid_wx);
        }

        String login_token = entity.getLogin_token();
        if (login_token != null) {
            stmt.bindString(7, login_token);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
        stmt.bindLong(13, entity.getGender());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginEntity entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload, but for the
        // plain Android statement. The two methods must change together, or the two paths would
        // write columns in different places.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String im_pwd = entity.getIm_pwd();
        if (im_pwd != null) {
            stmt.bindString(3, im_pwd);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String openid_ali = entity.getOpenid_ali();
        if (openid_ali != null) {
            stmt.bindString(5, openid_ali);
        }

        String openid_wx = entity.getOpenid_wx();
        if (openid_wx != null) {
            stmt.bindString(6, openid_wx);
        }

        String login_token = entity.getLogin_token();
        if (login_token != null) {
            stmt.bindString(7, login_token);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
        stmt.bindLong(13, entity.getGender());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column at offset is _id. offset is nonzero when this entity's columns follow other
        // columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the LoginEntity constructor order, which has to match the ordinals.
        // The id is checked with isNull because getLong returns 0 for a NULL column, which would
        // look like a real key.
        LoginEntity entity = new LoginEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // im_pwd
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // openid_ali
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // openid_wx
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // login_token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
            cursor.getInt(offset + 12) // gender
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginEntity entity, int offset) {
        // Overwrites every field of an existing object in place, which the library uses to refresh
        // a cached instance. Each offset must match its property's ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setIm_pwd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenid_ali(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOpenid_wx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogin_token(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGender(cursor.getInt(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(LoginEntity entity, long rowId) {
        // The new rowid becomes the entity's id, so the same object can be updated or deleted
        // later. For example, the first entity inserted with a null id into an empty new table
        // gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginEntity entity) {
        // True once an id exists, whether set by hand or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has a key and settable fields, so update statements are allowed for it.
        return true;
    }

}
