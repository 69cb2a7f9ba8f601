/*
 * Holds three lists of CategoryBean entries: topped, recommend and others. Each getter creates and
 * stores an empty ArrayList when its field is null, so reads never return null. Each setter stores
 * whatever it receives, null included, and the next get replaces a null.
 */
package com.velvavex.zjw.entity.zixun;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：zixun
 **/
public class ZiXunDataEntity {
    private List<CategoryBean> topped;//置顶的数据
    private List<CategoryBean> recommend;//频道推荐的数据
    private List<CategoryBean> others;//全部频道的数据

    public List<CategoryBean> getTopped() {
        // The new list is kept in the field, so items a caller adds to the returned list stay in
        // this entity.
        if (topped == null) {
            topped = new ArrayList<>();
        }
        return topped;
    }

    public void setTopped(List<CategoryBean> topped) {
        this.topped = topped;
    }

    public List<CategoryBean> getRecommend() {
        if (recommend == null) {
            recommend = new ArrayList<>();
        }
        return recommend;
    }

    public void setRecommend(List<CategoryBean> recommend) {
        this.recommend = recommend;
    }

    public List<CategoryBean> getOthers() {
        if (others == null) {
            others = new ArrayList<>();
        }
        return others;
    }

    public void setOthers(List<CategoryBean> others) {
        this.others = others;
    }
}
