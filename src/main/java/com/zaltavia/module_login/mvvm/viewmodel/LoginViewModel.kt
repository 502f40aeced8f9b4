/*
 * Sends the WeChat login and the update-version request through commonService and posts each
 * answer to its LiveData for the screen to observe. Both requests are built the same way.
 * Parameters are wrapped by getParams into JSON, signed from that JSON, and passed through the
 * RxAdapter scheduler and exception transformers before subscribing.
 */
package com.zaltavia.module_login.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import app.text.AppLogger
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersion2Data
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_login.data.LoginData
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * WeChat login against the app backend: the login's user goes to getLoginEvent(), the
 * update-version answer (skin flag) to getUpdateVersionEvent().
 */
class LoginViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val commonService = RetrofitManager.getInstance().commonService
    private val loginEvent = MutableLiveData<LoginData.BusData>()
    private val refreshLoginEvent = MutableLiveData<LoginData.BusData>()
    private val updateVersionEvent = MutableLiveData<UpdateVersion2Data>()

    fun getLoginEvent() = loginEvent
    fun getRefreshLoginEvent() = refreshLoginEvent
    fun getUpdateVersionEvent() = updateVersionEvent

    fun wechatLogin(openid: String, nickname: String, headimgurl: String, gender: Int, unionid: String, inviteCode: String, apps: String) {
        val json = RetrofitManager.getInstance().getParams(mapOf("openid" to openid, "nickname" to nickname,
            "headimgurl" to headimgurl, "sex" to gender, "unionid" to unionid, "invite_code" to inviteCode, "apps" to apps))
        // The signature is MD5Coder over the JSON followed by its length, so a body of "{}" is
        // signed as "{}2"; doOnSubscribe hands the Disposable to this view model.
        commonService.wechatLogin(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ loginEvent.value = it.data.busData }, { fail(it) })
        // refresh() starts at once, beside the login request, not after it answers.
        refresh()
    }

    /** Asks for the update-version answer, which carries the skin flag. */
    fun refresh() {
        val json = RetrofitManager.getInstance().getParams(null)
        // An update-check failure is only logged; updateVersionEvent keeps its last value.
        commonService.updateVersion(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ updateVersionEvent.value = it.data }, { AppLogger.e("LoginViewModel", it.toString()) })
    }

    /**
     * Only login failures reach here: they are logged and shown as a toast saying the login
     * failed.
     */
    private fun fail(e: Throwable) {
        AppLogger.e("LoginViewModel", e.toString())
        ToastUtils.show("登录失败")
    }
}
