/*
 * Data holder for the contact config, read through busData, whose public fields each have a getter
 * that returns the field as it is.
 */
package com.zaltavia.utils.bean;

/** The contact config: QQ numbers, the official WeChat account and its QR codes. */
public class QQConfigData {
    /**
     * Null until filled, so callers check it before reading any field.
     */
    public BusData busData;

    public static class BusData {
        public String about_qq;
        public String about_qq_group;
        /**
         * A primitive int, so an unset value reads as 0 while the string fields read as null.
         */
        public int first_qq;
        public String wechat_account;
        public String wechat_qr_code;
        public String login_wechat_qr_code;
        public String qq_img;

        public String getAbout_qq() {
            return about_qq;
        }

        public String getAbout_qq_group() {
            return about_qq_group;
        }

        public int getFirst_qq() {
            return first_qq;
        }

        public String getWechat_account() {
            return wechat_account;
        }

        public String getWechat_qr_code() {
            return wechat_qr_code;
        }

        public String getLogin_wechat_qr_code() {
            return login_wechat_qr_code;
        }

        public String getQq_img() {
            return qq_img;
        }
    }
}
