/*
 * Runs the update check through commonService and posts the answer's busData to updateEvent for
 * the clothes screens to observe.
 */
package com.zaltavia.module_man_clothes.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody

/** The men's-clothes screens' view model: the update check, whose answer goes to getUpdateEvent. */
class ClothesViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val updateEvent = MutableLiveData<UpdateVersionData.BusData>()

    /**
     * Returns the mutable LiveData itself, so callers can also post to it.
     */
    fun getUpdateEvent(): MutableLiveData<UpdateVersionData.BusData> = updateEvent

    fun checkUpdate() {
        // The body is getParams(null) as JSON, signed with MD5Coder over the JSON plus its length,
        // as LoginViewModel signs its requests.
        val json = RetrofitManager.getInstance().getParams(null)
        RetrofitManager.getInstance().commonService
            .updateVersion(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<UpdateVersionData>>() {
                override fun onNext(t: RespDTO<UpdateVersionData>) {
                    // An answer without data or busData posts nothing, so observers keep the
                    // previous value; errors are left to BaseObserver.
                    t.data?.busData?.let { updateEvent.value = it }
                }
            })
    }
}
