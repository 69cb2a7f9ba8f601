/*
 * Holds the startup page data: a belong_type and belong_id pair, a url, a large and a small
 * picture address, and two int timing values, show_time and end_time, each with a plain getter and
 * setter.
 */
package com.velvavex.zjw.entity.start;

/**
 * @description：启动页实体
 **/
public class StartEntity {

    /**
     * belong_type and belong_id are set independently; nothing here ties one to the other.
     */
    private int belong_type;
    private int belong_id;
    private String url;
    private String big_pic;
    private String small_pic;
    /**
     * show_time and end_time are plain ints with no unit conversion here, and both read 0 when
     * never set, so callers cannot tell 0 from unset.
     */
    private int show_time;
    private int end_time;

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getBelong_id() {
        return belong_id;
    }

    public void setBelong_id(int belong_id) {
        this.belong_id = belong_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
