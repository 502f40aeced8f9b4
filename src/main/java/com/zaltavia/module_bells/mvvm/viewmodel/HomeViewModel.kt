/*
 * Fetches the signed-in user's base info and publishes it through a LiveData that the ringtone
 * game reads via getUserInfo. loadUserInfo signs the shared request parameters, posts them to the
 * common service and stores the answer's busData, so nothing is published until a call succeeds.
 */
package com.zaltavia.module_bells.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody

/** The ringtone game's view model: the signed-in user's base info (head and name), handed to getUserInfo. */
class HomeViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val userInfo = MutableLiveData<UserBaseInfoRsp.BusData>()

    fun getUserInfo(): MutableLiveData<UserBaseInfoRsp.BusData> = userInfo

    fun loadUserInfo() {
        // Null asks for only the shared parameters, and the same JSON string is both signed and
        // sent as the body.
        val json = RetrofitManager.getInstance().getParams(null)
        // The sign is the MD5 of the JSON with its length appended, so a 42-character JSON is
        // hashed as the JSON followed by "42".
        RetrofitManager.getInstance().commonService
            .getUserBaseInfo(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
                override fun onNext(t: RespDTO<UserBaseInfoRsp>) {
                    // If data or busData is missing, nothing is published and observers keep the
                    // last info.
                    t.data?.busData?.let { userInfo.value = it }
                }
            })
    }
}
