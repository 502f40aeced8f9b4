/*
 * Fires the start's requests through the shared common service, each one built by call(). call()
 * signs the params and posts them as JSON, applies RxAdapter's scheduling and error transformers,
 * and hands the subscription to the view model through doOnSubscribe. Each answer's data is
 * written to a LiveData, to preferences or to ConfigManager. Failures are only logged, so
 * observers of that request get no value.
 */
package com.zaltavia.core.main.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import app.prefs.SpUtils
import app.text.AppLogger
import app.valderia.JsonParser
import app.text.coder.MD5Coder
import com.zaltavia.core.main.data.DeviceIdDada
import com.zaltavia.core.main.data.LoginData
import com.zaltavia.core.main.data.WechatSecretData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersion2Data
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.bean.OtherConfigData
import com.zaltavia.utils.bean.QQConfigData
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The start's requests: the app config (WeChat, QQ, other, ad slots, navigation), the
 * update-version answer and the device login; each answer goes to its LiveData.
 */
class SplashViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val commonService = RetrofitManager.getInstance().commonService

    @JvmField val loginLiveData = MutableLiveData<LoginData>()
    @JvmField val wechatSecretLiveData = MutableLiveData<WechatSecretData.BusData>()
    @JvmField val adSlotsLiveData = MutableLiveData<ArrayList<AdConfig2Data.BusData>>()
    @JvmField val qqConfigLiveData = MutableLiveData<QQConfigData.BusData>()
    @JvmField val otherConfigLiveData = MutableLiveData<OtherConfigData.BusData>()
    @JvmField val updateVersionLiveData = MutableLiveData<UpdateVersion2Data>()
    @JvmField val monthLiveData = MutableLiveData<Any>()

    /** The configs first, in this order, then the WeChat config that moves the start on. */
    fun requestWechatSecret() {
        // concat subscribes to each request only after the one before completes, so the navigation
        // config is saved before the WeChat data is posted. Each failure becomes an empty stream,
        // so one failed request does not stop the ones after it.
        Observable.concat(listOf(
            call({ s, b -> commonService.getQQ(s, b) }) { qqConfigLiveData.value = it.busData },
            call({ s, b -> commonService.getOtherConfig(s, b) }) { otherConfigLiveData.value = it.busData },
            call({ s, b -> commonService.getAdConfig2(s, b) }) { adSlotsLiveData.value = it.busData },
            call({ s, b -> commonService.getGromoreAdConfig(s, b) }) { SpUtils.getInstance().put("ad_gromore", JsonParser.toJson(it.busData)) },
            call({ s, b -> commonService.getNavigation(s, b) }) { ConfigManager.config_navigation = JsonParser.toJson(it.busData) },
            call({ s, b -> commonService.getWechatSecret(s, b) }) { wechatSecretLiveData.value = it.busData }
        )).subscribe()
    }

    fun requestUpdateVersion() {
        call({ s, b -> commonService.updateVersion(s, b) }) { updateVersionLiveData.value = it }.subscribe()
    }

    /**
     * The device is passed as the request object, so its fields go into the signed params.
     */
    fun deviceLogin(device: DeviceIdDada) {
        call({ s, b -> commonService.deviceLogin(s, b) }, device) { loginLiveData.value = it }.subscribe()
    }

    /** Posts the signed params of req; the answer's data goes to onData, a failure is logged. */
    private fun <T> call(request: (String, RequestBody) -> Observable<RespDTO<T>>, req: Any? = null, onData: (T) -> Unit): Observable<RespDTO<T>> {
        // The same text is both signed and sent, so the signature always matches the body.
        val json = RetrofitManager.getInstance().getParams(req)
        // The sign header is the MD5Coder encoding of the JSON with its length appended. For
        // example, {"a":1} has 7 characters, so {"a":1}7 is encoded. A failure anywhere later,
        // including inside onData, is logged and turned into an empty completion.
        return request(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .doOnNext { onData(it.data) }
            .onErrorResumeNext { e: Throwable -> AppLogger.e("SplashViewModel", e.toString()); Observable.empty() }
    }
}
