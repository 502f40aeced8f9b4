package com.zaltavia.core.main.data;

/** The WeChat app id and secret that the sign-in SDK is configured with. */
public class WechatSecretData {
    public BusData busData;

    public static class BusData {
        public String wechat_app_id;
        public String wechat_secret;

        public String getWechat_app_id() {
            return wechat_app_id;
        }

        public String getWechat_secret() {
            return wechat_secret;
        }
    }
}
