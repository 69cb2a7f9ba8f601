/*
 * Carries a flag and an edit value, both Strings, set together by the constructor and changeable
 * through setters.
 */
package com.velvavex.zjw.event.zixun;

/**
 * @description：栏目设置中编辑状态改变
 **/
public class ColumnEditEvent {
    private String mFlag;
    private String mEdit;

    /**
     * Both arguments are Strings, so passing edit before flag compiles but swaps their meaning.
     */
    public ColumnEditEvent(String mFlag, String mEdit) {
        this.mEdit = mEdit;
        this.mFlag = mFlag;
    }

    public String getmEdit() {
        return mEdit;
    }

    public void setmEdit(String mEdit) {
        this.mEdit = mEdit;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String mFlag) {
        this.mFlag = mFlag;
    }
}
