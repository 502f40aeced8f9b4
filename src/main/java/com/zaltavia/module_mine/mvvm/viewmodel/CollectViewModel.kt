/*
 * Fetches the user's collected items once per refreshData call and publishes the list through
 * collectList, which getCollectList exposes for observing.
 */
package com.zaltavia.module_mine.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import com.zaltavia.module_common.data.CategoryData
import okhttp3.MediaType
import okhttp3.RequestBody

/** The user's collected items, fetched anew by refreshData(). */
class CollectViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val collectList = MutableLiveData<MutableList<CategoryData.BusData>>()

    fun getCollectList() = collectList

    fun refreshData() {
        // The body is the common params as JSON, and its sign is the MD5 of that JSON with its
        // length appended, so a 20-character body is signed over the JSON followed by "20".
        val json = RetrofitManager.getInstance().getParams(null)
        RetrofitManager.getInstance().commonService
            .getCollectList(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<CategoryData>>() {
                override fun onNext(t: RespDTO<CategoryData>) {
                    // A missing list is published as an empty one, so observers get a list rather
                    // than null.
                    collectList.value = t.data.busData ?: mutableListOf()
                }
            })
    }
}
