/*
 * Keeps the login state of both backends in one SharedPreferences file: the main token, user id
 * and app id, the task backend's token and user id, and WeChat profile fields.
 */
package com.zaltavia.frame.api.http

import app.prefs.SpUtils

/**
 * The signed-in user of both backends, kept in SharedPreferences; "" and 0 until a login.
 */
object TokenManager {
    /**
     * A getter, so each access asks SpUtils for the file again.
     */
    private val sp get() = SpUtils.getInstance("login_data_file")

    fun getToken(): String = sp.get("key_token", "")
    val token: String @JvmName("tokenValue") get() = getToken()
    fun saveToken(token: String) = sp.put("key_token", token)

    fun getUseID(): Int = sp.get("user_id", 0)
    val useID: Int @JvmName("useIDValue") get() = getUseID()
    fun saveUserID(id: Int) = sp.put("user_id", id)

    fun getAppId(): String = sp.get("app_id", "")
    val appId: String @JvmName("appIdValue") get() = getAppId()
    fun saveAppId(appId: String) = sp.put("app_id", appId)

    fun getZBToken(): String = sp.get("zb_token", "")
    val zBToken: String @JvmName("zBTokenValue") get() = getZBToken()
    fun getZBUseID(): Int = sp.get("zb_user_id", 0)
    val zBUseID: Int @JvmName("zBUseIDValue") get() = getZBUseID()

    fun saveOpenid(openid: String) = sp.put("openid", openid)
    fun getAlias(): String = sp.get("alias", "")
    val alias: String @JvmName("aliasValue") get() = getAlias()
    fun setAlias(alias: String) = sp.put("alias", alias)
    fun setNickname(nickname: String) = sp.put("nickname", nickname)
    fun getHeadimgurl(): String = sp.get("headimgurl", "")
    fun setHeadimgurl(headimgurl: String) = sp.put("headimgurl", headimgurl)
}
