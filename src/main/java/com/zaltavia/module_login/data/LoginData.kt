/*
 * Holds the parsed WeChat login answer; busData stays null until it is filled.
 */
package com.zaltavia.module_login.data

/** The WeChat login's answer: the token and the user it belongs to. */
class LoginData {
    var busData: BusData? = null

    class BusData {
        /**
         * No setters exist here, so these values keep their defaults unless something writes the
         * fields directly.
         */
        private var token: String = ""
        private var info: Info = Info()

        fun getToken() = token
        fun getInfo() = info
    }

    class Info {
        private var id: Int = 0
        private var app_id: Int = 0
        private var nickname: String = ""
        private var headimgurl: String = ""
        private var is_lock: Int = 0

        fun getId() = id
        fun getApp_id() = app_id
        fun getNickname() = nickname
        fun getHeadimgurl() = headimgurl
        /**
         * Returns is_lock as an Int, 0 by default.
         */
        fun is_lock() = is_lock
    }
}
