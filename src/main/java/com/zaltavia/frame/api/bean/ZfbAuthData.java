package com.zaltavia.frame.api.bean;

/** The signed Alipay auth request that AuthTask is handed. */
public class ZfbAuthData {
    public String auth_info;
}
