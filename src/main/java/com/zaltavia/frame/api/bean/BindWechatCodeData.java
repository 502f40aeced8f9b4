package com.zaltavia.frame.api.bean;

/** The answer to binding WeChat: reload tells that the account changed and the user must sign in again. */
public class BindWechatCodeData {
    public boolean reload;

    public boolean getReload() {
        return reload;
    }
}
