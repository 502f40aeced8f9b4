package com.zaltavia.frame.api.dto;

/** Binds the WeChat identity that sign-in gave to the signed-in user. */
public class BindWechatCodeReq {
    public String openid;
    public String nickname;
    public String headimgurl;
    public Integer sex;
    public String unionid;

    public BindWechatCodeReq(String openid, String nickname, String headimgurl, Integer sex, String unionid) {
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.sex = sex;
        this.unionid = unionid;
    }
}
