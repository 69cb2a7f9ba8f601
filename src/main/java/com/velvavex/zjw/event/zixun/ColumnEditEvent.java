package com.velvavex.zjw.event.zixun;

/**
 * @description：栏目设置中编辑状态改变
 **/
public class ColumnEditEvent {
    private String mFlag;
    private String mEdit;

    /**
     * The arguments are flag, then edit, though the constructor assigns them in the other order;
     * assignment order has no effect.
     */
    public ColumnEditEvent(String mFlag, String mEdit) {
        this.mEdit = mEdit;
        this.mFlag = mFlag;
    }

    /**
     * The getter and setter for mEdit keep the m prefix, while those for mFlag drop it.
     */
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
