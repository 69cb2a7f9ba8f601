/*
 * Carries a snapshot of column state in one event: a ZiXunDataEntity, a SparseArray of Fragments
 * keyed by int, a CategoryBean column list, a current position, a type string and an edit flag.
 * The constructor sets all six, and setters let each be replaced later. The constructor overwrites
 * the field initialisers (null entity, false isEdit, an empty columns list), so getColumns returns
 * whatever list was passed in, null included.
 */
package com.velvavex.zjw.event.zixun;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.velvavex.zjw.entity.zixun.CategoryBean;
import com.velvavex.zjw.entity.zixun.ZiXunDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：zixun
 **/
public class ColumnResult2Event {
    private ZiXunDataEntity entity = null;
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private List<CategoryBean> columns = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * currentPosition is not checked against the size of columns or of the fragment array, so a
     * receiver has to bounds-check it before indexing.
     */
    private int currentPosition;

    public ZiXunDataEntity getEntity() {
        return entity;
    }

    public void setEntity(ZiXunDataEntity entity) {
        this.entity = entity;
    }

    public List<CategoryBean> getColumns() {
        return columns;
    }

    public void setColumns(List<CategoryBean> columns) {
        this.columns = columns;
    }

    public SparseArray<Fragment> getmFragments() {
        return mFragments;
    }

    public void setmFragments(SparseArray<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    /**
     * The array reference passed in is stored directly, so sender and receiver see each other's
     * changes to it.
     */
    private SparseArray<Fragment> mFragments;

    public ColumnResult2Event(ZiXunDataEntity entity, SparseArray<Fragment> fragments, List<CategoryBean> columns, int currentPosition, String type, boolean isEdit) {
        this.entity = entity;
        this.currentPosition = currentPosition;
        this.type = type;
        this.mFragments = fragments;
        this.columns = columns;
        this.isEdit = isEdit;
    }
}
