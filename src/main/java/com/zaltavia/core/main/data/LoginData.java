/*
 * A plain holder whose public fields have matching getters, so values can be read directly or
 * through accessors. Info holds the user's numeric id and profile fields.
 */
package com.zaltavia.core.main.data;

/** A login's answer: the token and the user it belongs to. */
public class LoginData {
    public String token;
    public Info info;

    public String getToken() {
        return token;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        public int id;
        public String app_id;
        public String openid;
        public String nickname;
        public String headimgurl;
        public int is_lock;

        public int getId() {
            return id;
        }

        public String getApp_id() {
            return app_id;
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

        /**
         * Named like the field rather than getIs_lock; it just returns the flag.
         */
        public int is_lock() {
            return is_lock;
        }
    }
}
