package com.zaltavia.frame.api.dto;

/** The real-name form: phone, ID number, name and the SMS code sent to the phone. */
public class RealNameReq {
    public String phone;
    public String id_card;
    public String name;
    public String code;

    public RealNameReq(String phone, String id_card, String name, String code) {
        this.phone = phone;
        this.id_card = id_card;
        this.name = name;
        this.code = code;
    }
}
