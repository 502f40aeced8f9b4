package com.zaltavia.module_mine.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.text.coder.MD5Coder
import app.text.AppLogger
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody

/** The mine pages' requests: the newest version on offer goes to getUpdateVersionEvent(). */
class MineViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val commonService = RetrofitManager.getInstance().commonService
    private val updateVersionEvent = MutableLiveData<UpdateVersionData.BusData>()

    fun getUpdateVersionEvent() = updateVersionEvent

    fun checkUpdateVersion() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.updateVersion(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ updateVersionEvent.value = it.data.busData }, { AppLogger.e("MineViewModel", it.toString()) })
    }
}
