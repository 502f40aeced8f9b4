package com.zaltavia.frame.api.dto;

/** The auth code Alipay gave, for the user's Alipay account. */
public class ZfbUserInfoReq {
    public String auth_code;

    public ZfbUserInfoReq(String auth_code) {
        this.auth_code = auth_code;
    }
}
