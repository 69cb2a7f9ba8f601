/*
 * Keeps the signed-in user's LoginEntity in a static field shared by one lazily created instance,
 * falling back to the first row from DbUtil's login-entity helper when nothing is cached. Only
 * isLogin and getLoginEntity load from the database; the field getters read just the cache.
 * setLoginEntity changes memory only, so saveLoginEntity must follow it for the object to be
 * stored.
 */
package com.velvavex.zjw.utils;

import com.velvavex.zjw.dbheper.DbUtil;
import com.velvavex.zjw.entity.LoginEntity;

/**
 * 功能描述: 用户数据
 */
public class UserDataUtils {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile UserDataUtils instance;
    private static LoginEntity loginEntity;

    /**
     * 功能描述: 获取单例
     */
    public static UserDataUtils getInstance() {
        if (instance == null) {
            synchronized (UserDataUtils.class) {
                if (instance == null) {
                    instance = new UserDataUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 功能描述: 判断是否登录(内存或本地数据库中存在用户对象)
     */
    public boolean isLogin() {
        try {
            // The cached object wins, and the database is queried only while it is null; on that
            // path queryAll may run up to three times.
            if (loginEntity != null) {
                return true;
            } else if (DbUtil.getLoginEntityHelper().queryAll() == null || DbUtil.getLoginEntityHelper().queryAll().isEmpty()) {
                return false;
            } else {
                // Only the first stored row is used, and it is cached so that later calls and the
                // plain getters see it without another query.
                loginEntity = DbUtil.getLoginEntityHelper().queryAll().get(0);
                if (loginEntity != null) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 功能描述: 获取用户对象
     */
    public LoginEntity getLoginEntity() {
        try {
            if (loginEntity == null && DbUtil.getLoginEntityHelper().queryAll() != null && !DbUtil.getLoginEntityHelper().queryAll().isEmpty()) {
                loginEntity = DbUtil.getLoginEntityHelper().queryAll().get(0);
            }
            return loginEntity;
        } catch (Exception e) {
            e.printStackTrace();
            // The query only runs while the cache is null, so a failure here returns null.
            return loginEntity;
        }
    }

    /**
     * 功能描述: 获取uid
     */
    public int getUid() {
        // Returns 0 when no user is cached; the string getters below return an empty string in the
        // same case.
        return loginEntity == null ? 0 : loginEntity.getUid();
    }

    /**
     * 功能描述: 获取ImPwd
     */
    public String getIm_pwd() {
        return loginEntity == null ? "" : loginEntity.getIm_pwd();
    }

    /**
     * 功能描述: 获取头像
     */
    public String getAvatar() {
        return loginEntity == null ? "" : loginEntity.getAvatar();
    }

    /**
     * 功能描述: 获取阿里OPenId
     */
    public String getOpenid_ali() {
        return loginEntity == null ? "" : loginEntity.getOpenid_ali();
    }

    /**
     * 功能描述: 获取微信OPenId
     */
    public String getOpenid_wx() {
        return loginEntity == null ? "" : loginEntity.getOpenid_wx();
    }

    /**
     * 功能描述: 获取登录用户的token值
     */
    public String getLogin_token() {
        return loginEntity == null ? "" : loginEntity.getLogin_token();
    }

    /**
     * 功能描述: 获取用户名
     */
    public String getUsername() {
        return loginEntity == null ? "" : loginEntity.getUsername();
    }

    /**
     * 功能描述: 获取昵称
     */
    public String getNickname() {
        return loginEntity == null ? "" : loginEntity.getNickname();
    }

    /**
     * 功能描述: 获取手机号
     */
    public String getMobile() {
        return loginEntity == null ? "" : loginEntity.getMobile();
    }

    /**
     * 功能描述: 获取生日
     */
    public String getBirthday() {
        return loginEntity == null ? "" : loginEntity.getBirthday();
    }

    /**
     * 功能描述: 获取备注说明
     */
    public String getRemark() {
        return loginEntity == null ? "" : loginEntity.getRemark();
    }

    /**
     * 功能描述: 获取性别
     */
    public String getGender() {
        int gender = loginEntity == null ? 0 : loginEntity.getGender();
        // Codes 1 and 2 get their own labels, while 0 (the value used when no user is cached) and
        // any other code share the first label.
        switch (gender) {
            case 0:
                return "保密";
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }

    /**
     * 功能描述: 设置LoginEntity
     */
    public void setLoginEntity(LoginEntity loginEntity) {
        // Assigns the static field that every caller shares; passing null clears only memory, so
        // the loaders read the first stored row again if one exists.
        UserDataUtils.loginEntity = loginEntity;
    }

    /**
     * 功能描述: 当前对象保存到本地数据库中
     */
    public void saveLoginEntity() {
        if (loginEntity != null) {
            DbUtil.getLoginEntityHelper().saveOrUpdate(loginEntity);
        }
    }
}
