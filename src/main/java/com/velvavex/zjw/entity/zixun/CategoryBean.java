package com.velvavex.zjw.entity.zixun;

/**
 * A news channel (portal/index category[]). is_top 1 pins it at the front of the column editor;
 * is_recommend and is_delete record the editor's moves between "my channels" and "more".
 */
public class CategoryBean {
    private int id;
    private String name;
    /**
     * Only is_top is readable; is_recommend and is_delete have setters but no getters.
     */
    private int is_top;
    private int is_recommend;
    /**
     * is_delete is a boolean while the other flags are ints.
     */
    private boolean is_delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }
}
