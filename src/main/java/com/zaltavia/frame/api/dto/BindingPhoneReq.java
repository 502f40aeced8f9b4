package com.zaltavia.frame.api.dto;

/** Binds the phone with the SMS code sent to it. */
public class BindingPhoneReq {
    public String phone;
    public String code;

    public BindingPhoneReq(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
