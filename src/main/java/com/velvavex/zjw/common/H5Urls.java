/*
 * Lists fixed web-page addresses as string constants, all on one host and under its wap path, so
 * pages can be opened by address.
 */
package com.velvavex.zjw.common;

public class H5Urls {
    public static final String SERVICE = " http://app.example/wap/site/service";
    /**
     * YinSi and Privacy hold the same address, so either constant opens the same page.
     */
    public static final String YinSi = "http://app.example/wap/site/privacy";

    public static final String Search = "http://app.example/wap/index/search";


    public static final String QianDao = "http://app.example/wap/assign/index";
    public static final String JiFenTongZhi = "http://app.example/wap/notice/score";
    public static final String YaoQingHaoYou = "http://app.example/wap/invite/index";


    /**
     * This group of addresses sits under the center, score and portal paths of the same host.
     */
    public static final String WoDeYeWu = "http://app.example/wap/center/service";
    public static final String WoDeJiFen = "http://app.example/wap/score/index ";
    public static final String WoDeCheLiang = "http://app.example/wap/center/myCar";
    public static final String WoDeDianZiZhengZhao = "http://app.example/wap/center/ecard";
    public static final String WoDeShouCang = "http://app.example/wap/portal/myCollection";
    public static final String ChanPinFanKui = "http://app.example/wap/center/report";

    public static final String Privacy = "http://app.example/wap/site/privacy";

}
