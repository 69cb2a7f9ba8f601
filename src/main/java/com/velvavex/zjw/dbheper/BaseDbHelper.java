/*
 * Per-table helper that passes load-all, insert-or-replace and delete-all straight to the greenDAO
 * DAO given at construction.
 */
package com.velvavex.zjw.dbheper;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 单表的常用操作
 */
public class BaseDbHelper<T, K> {
    private final AbstractDao<T, K> mDao;

    public BaseDbHelper(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    /**
     * Insert-or-replace keys on the primary key, so a row with the same key is overwritten instead
     * of duplicated.
     */
    public void saveOrUpdate(T item) {
        mDao.insertOrReplace(item);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
