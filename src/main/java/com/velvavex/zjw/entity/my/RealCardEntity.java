/*
 * All seven fields are raw strings, sex and valid_date included, with no parsing applied. Because
 * instances cross Activities through Java serialization, adding a field of a non-serializable type
 * would make that hand-off throw.
 */
package com.velvavex.zjw.entity.my;

import java.io.Serializable;

/**
 * 身份证识别结果（real/card），作为 Intent 参数交给 BangDingIDCardActivity
 */
public class RealCardEntity implements Serializable {
    private String cards;
    private String name;
    private String sex;
    private String nation;
    private String address;
    private String authority;
    private String valid_date;

    public String getCards() {
        return cards;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValid_date() {
        return valid_date;
    }
}
