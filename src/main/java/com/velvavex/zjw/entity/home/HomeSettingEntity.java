/*
 * Holds the app's basic settings as one bean: the text, image and link for sharing the app, an
 * assign name and link, a report name, link and icon plus a report_if value, a safe_name, and a
 * user_center list. Each field has a getter and a setter that read or write it with no checks, so
 * any value never set stays null. Each UserCenterBean entry in the list carries a title, a url and
 * an int ord.
 */
package com.velvavex.zjw.entity.home;

import java.util.List;

/**
 * @description：基本设置实体类
 **/
public class HomeSettingEntity {

    private String report_icon;
    private String share_app_title;
    private String share_app_content;
    private String share_app_img;
    private String share_app_url;
    private String assign_name;
    private String assign_url;
    private String report_name;
    private String report_url;
    /**
     * report_if is a String rather than a boolean, so callers must compare its text and must also
     * handle null.
     */
    private String report_if;
    private String safe_name;

    public String getReport_icon() {
        return report_icon;
    }

    public void setReport_icon(String report_icon) {
        this.report_icon = report_icon;
    }

    public String getShare_app_title() {
        return share_app_title;
    }

    public void setShare_app_title(String share_app_title) {
        this.share_app_title = share_app_title;
    }

    public String getShare_app_content() {
        return share_app_content;
    }

    public void setShare_app_content(String share_app_content) {
        this.share_app_content = share_app_content;
    }

    public String getShare_app_img() {
        return share_app_img;
    }

    public void setShare_app_img(String share_app_img) {
        this.share_app_img = share_app_img;
    }

    public String getShare_app_url() {
        return share_app_url;
    }

    public void setShare_app_url(String share_app_url) {
        this.share_app_url = share_app_url;
    }

    public String getAssign_name() {
        return assign_name;
    }

    public void setAssign_name(String assign_name) {
        this.assign_name = assign_name;
    }

    public String getAssign_url() {
        return assign_url;
    }

    public void setAssign_url(String assign_url) {
        this.assign_url = assign_url;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getReport_if() {
        return report_if;
    }

    public void setReport_if(String report_if) {
        this.report_if = report_if;
    }

    public String getSafe_name() {
        return safe_name;
    }

    public void setSafe_name(String safe_name) {
        this.safe_name = safe_name;
    }

    /**
     * Returns the stored list as it is, so the result is null until setUser_center is called,
     * unlike the lazy getters in ZiXunDataEntity.
     */
    public List<UserCenterBean> getUser_center() {
        return user_center;
    }

    public void setUser_center(List<UserCenterBean> user_center) {
        this.user_center = user_center;
    }

    private List<UserCenterBean> user_center;

    /**
     * Static nested, so entries can be created without an enclosing HomeSettingEntity.
     */
    public static class UserCenterBean {
        private String title;
        private String url;
        /**
         * ord is a primitive int, so an entry whose ord was never set reads as 0; nothing here
         * sorts the list by it.
         */
        private int ord;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getOrd() {
            return ord;
        }

        public void setOrd(int ord) {
            this.ord = ord;
        }
    }
}
