package com.zaltavia.frame.api.dto;

/** E-mail a finished ID-photo order: to which address, under which file name, title and body. */
public class ZJZSendSmsReq {
    public String order_id;
    public String email;
    public String file_name;
    public String title;
    public String content;

    public ZJZSendSmsReq(String order_id, String email, String file_name, String title, String content) {
        this.order_id = order_id;
        this.email = email;
        this.file_name = file_name;
        this.title = title;
        this.content = content;
    }
}
