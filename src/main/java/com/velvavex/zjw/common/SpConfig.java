/*
 * Holds a single string constant used as a stored-value key.
 */
package com.velvavex.zjw.common;

public class SpConfig {


    /**
     * 存放用户手势密码的键
     */
    public static final String LOCKPASSWORD = "lockPassword";
}
