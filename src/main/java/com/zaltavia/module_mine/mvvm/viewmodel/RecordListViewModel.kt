/*
 * Pages through two record lists with one shared loader: loadFirstType and loadSecondType differ
 * only in the service call and the LiveData they fill. Both read and advance the same page
 * counter, so switching type midway carries the count over unless page is set back to 1.
 */
package com.zaltavia.module_mine.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.text.AppLogger
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.IncomeRecordData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbPageReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The record list's pages: balance records (first type) or coin records (second type), [page] at
 * a time; each page that arrives moves [page] on to the next.
 */
class RecordListViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    /**
     * The next page to request; after a successful load of page 1 it reads 2, and a failed load
     * leaves it, so a retry asks for the same page.
     */
    var page = 1
    private var categoryId: String? = null
    private val firstType = MutableLiveData<IncomeRecordData>()
    private val secondType = MutableLiveData<IncomeRecordData>()

    fun setCategoryId(id: String?) {
        categoryId = id
    }

    fun firstTypeEvent() = firstType

    fun secondTypeEvent() = secondType

    fun loadFirstType() = load(firstType) { sign, body -> getIncomeRecord(sign, body) }

    fun loadSecondType() = load(secondType) { sign, body -> getCoinRecord(sign, body) }

    /**
     * call is a CommonService extension, letting each loader pick its endpoint while signing,
     * scheduling and paging stay here.
     */
    private fun load(
        into: MutableLiveData<IncomeRecordData>,
        call: com.zaltavia.frame.api.CommonService.(String, RequestBody) -> Observable<RespDTO<IncomeRecordData>>
    ) {
        val json = RetrofitManager.getInstance().getParams(ZbPageReq(page))
        RetrofitManager.getInstance().commonService
            .call(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({
                // Advanced before publishing, so an observer that reads page sees the number of
                // the next request.
                page++
                into.value = it.data
            }, { AppLogger.e("RecordListViewModel", it.toString()) })
    }
}
