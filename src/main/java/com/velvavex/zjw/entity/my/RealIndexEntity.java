/*
 * Getter-only status; is_real is 0 when absent, and this class gives no meaning to values other
 * than 3.
 */
package com.velvavex.zjw.entity.my;

/**
 * @description：实名认证状态 real/index，is_real为3时已通过审核
 **/
public class RealIndexEntity {
    private int is_real;
    private String idno;
    private String name;
    private String sex;

    public int getIs_real() {
        return is_real;
    }

    public String getIdno() {
        return idno;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }
}
