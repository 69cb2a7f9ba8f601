/*
 * Mutable result of one location lookup, filled field by field through setters. Readers should
 * check errorCode before using the coordinates. A default instance reports errorCode 0 yet has
 * latitude and longitude 0.0 and a null address, so a success code alone does not prove the fields
 * were filled.
 */
package com.velvavex.zjw.entity;

/**
 * @description：定位结果，errorCode为0时成功，否则errorInfo为失败原因
 **/
public class LocationEntity {
    private int errorCode;
    private String errorInfo;
    private double latitude;
    private double longitude;
    private String address;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
