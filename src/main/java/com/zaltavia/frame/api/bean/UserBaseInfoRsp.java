package com.zaltavia.frame.api.bean;

/** The signed-in user's profile and money. */
public class UserBaseInfoRsp {
    public BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        public int id;
        public String openid;
        public String nickname;
        public String headimgurl;
        public String invite_code;
        public boolean can_invite_code;
        public String bsn;
        public String balance;
        public String coin_balance;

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
