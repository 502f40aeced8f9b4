package com.zaltavia.frame.api.dto;

/** Asks for an SMS code to the phone; the real-name form sends the ID number with it. */
public class GetSmsReq {
    public String phone;
    public String id_card = "";

    public GetSmsReq(String phone) {
        this.phone = phone;
    }

    public GetSmsReq(String phone, String id_card) {
        this.phone = phone;
        this.id_card = id_card;
    }
}
