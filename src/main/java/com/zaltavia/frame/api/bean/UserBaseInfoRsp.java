/*
 * Holds the signed-in user's base info as the backend answers it, with every field inside busData.
 */
package com.zaltavia.frame.api.bean;

/** The signed-in user's base info: name, avatar, invite code, balance and coins. */
public class UserBaseInfoRsp {
    /**
     * Has no initializer, unlike the strings of BusData, so it stays null until something sets it.
     */
    public BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        public int id;
        /**
         * The strings start as "" so one never assigned reads empty, not null; balance is a double
         * while coin_balance is text.
         */
        public String openid = "";
        public String nickname = "";
        public String headimgurl = "";
        public String invite_code = "";
        public String bsn = "";
        public double balance;
        public String coin_balance = "";
        public boolean can_invite_code;

        public int getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBsn() {
            return bsn;
        }

        public String getCoin_balance() {
            return coin_balance;
        }
    }
}
