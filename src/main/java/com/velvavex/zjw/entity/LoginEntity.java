/*
 * Mutable user record that serves both as the login payload and as a greenDAO table row, with a
 * getter and setter for every column. id is the local row key and is separate from the server-side
 * uid. Saving goes through greenDAO, where a null id means a new row. The full constructor
 * rebuilds an entity from a stored row, and the empty one lets callers fill the fields through
 * setters.
 */
package com.velvavex.zjw.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户：登录接口返回的数据，也是本地数据库中保存的用户（greenDAO 实体）
 */
@Entity
public class LoginEntity {
    /**
     * A null id lets greenDAO assign the next key on insert, so a fresh entity becomes a new row;
     * with a set id, insert-or-replace overwrites that row.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * uid is a plain column with no unique constraint, so two saves with a null id store two rows
     * even if uid matches.
     */
    private int uid;
    private String im_pwd;
    private String avatar;
    private String openid_ali;
    private String openid_wx;
    private String login_token;
    private String username;
    private String nickname;
    private String mobile;
    /**
     * birthday stays as the server's string, with no date parsing here.
     */
    private String birthday;
    private String remark;
    private int gender;

    /**
     * The parameters follow the field order; when a column is added, it must be added here in the
     * same position as in the field list.
     */
    public LoginEntity(Long id, int uid, String im_pwd, String avatar, String openid_ali, String openid_wx, String login_token, String username, String nickname, String mobile, String birthday, String remark, int gender) {
        this.id = id;
        this.uid = uid;
        this.im_pwd = im_pwd;
        this.avatar = avatar;
        this.openid_ali = openid_ali;
        this.openid_wx = openid_wx;
        this.login_token = login_token;
        this.username = username;
        this.nickname = nickname;
        this.mobile = mobile;
        this.birthday = birthday;
        this.remark = remark;
        this.gender = gender;
    }

    /**
     * Needed for callers and frameworks that build the entity first and fill it through setters.
     */
    public LoginEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIm_pwd() {
        return im_pwd;
    }

    public void setIm_pwd(String im_pwd) {
        this.im_pwd = im_pwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenid_ali() {
        return openid_ali;
    }

    public void setOpenid_ali(String openid_ali) {
        this.openid_ali = openid_ali;
    }

    public String getOpenid_wx() {
        return openid_wx;
    }

    public void setOpenid_wx(String openid_wx) {
        this.openid_wx = openid_wx;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
