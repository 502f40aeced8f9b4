package com.zaltavia.frame.api.bean;

/**
 * The update-version answer; ip_limit true puts the app into its skin mode.
 */
public class UpdateVersion2Data {
    public boolean ip_limit;

    public boolean getIp_limit() {
        return ip_limit;
    }
}
