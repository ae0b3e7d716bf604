/*
 * One past login as Gson reads it: the login mode, browser, device name, the imei_no value, IP
 * address and time, all as strings with getters only.
 */
package com.dranolio.app.model;

import com.google.gson.annotations.SerializedName;

public class LoginHistoryData {

    @SerializedName("login_mode")
    private String loginMode;

    @SerializedName("browser")
    private String browser;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("imei_no")
    private String imeiNo;

    @SerializedName("ip_address")
    private String ipAddress;

    /**
     * The server's text, not parsed into a date here.
     */
    @SerializedName("date_time")
    private String dateTime;

    public String getLoginMode() {
        return loginMode;
    }

    public String getBrowser() {
        return browser;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDateTime() {
        return dateTime;
    }
}
