package com.velvavex.zjw.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A news row of a channel list. type picks the row layout: 1 small picture, 2 big picture,
 * 3 three pictures; more holds the picture URLs.
 */
public class ZiXunListBean implements MultiItemEntity {
    private int id;
    private int type;
    private String post_title;
    private String create_time;
    private int post_hits;
    private List<String> more;

    /**
     * Same row types as HomeTabsListBean, but not Serializable, so it cannot be put in an Intent
     * as is.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPost_hits() {
        return post_hits;
    }

    public List<String> getMore() {
        return more;
    }
}
