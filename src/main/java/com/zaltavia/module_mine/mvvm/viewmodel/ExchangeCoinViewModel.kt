/*
 * Runs the exchange-coins page's three requests, each posting the common params as a signed JSON
 * body and publishing the reply's busData to its own LiveData. loadHistory sends page as it
 * stands, and nothing here advances it, so the caller sets it between loads.
 */
package com.zaltavia.module_mine.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.ExchangeCoinHistoryData
import com.zaltavia.frame.api.bean.ExchangeCoinResultData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The exchange-coins page's requests: the user's coins, the rate with a page of past exchanges,
 * and an exchange of coins for cash (a refusal shows the server's message).
 */
class ExchangeCoinViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val commonService = RetrofitManager.getInstance().commonService
    /**
     * Filled by loadUserInfo with the signed-in user's base info, which holds the coins there are
     * to exchange.
     */
    private val userInfoData = MutableLiveData<UserBaseInfoRsp.BusData>()
    private val historyData = MutableLiveData<ExchangeCoinHistoryData>()
    private val exchangeData = MutableLiveData<ExchangeCoinResultData>()
    /**
     * The page number sent by loadHistory; it starts at 1 and changes only when the caller writes
     * it.
     */
    var page = 1

    fun getUserInfoData() = userInfoData
    fun getHistoryData() = historyData
    fun getExchangeData() = exchangeData

    /**
     * Wraps a JSON string as a request body of RetrofitManager's JSON media type.
     */
    private fun body(json: String) = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)

    fun loadUserInfo() {
        val json = RetrofitManager.getInstance().getParams(null)
        // Signed as the MD5 of the JSON with its length appended, the same scheme as each request
        // in this class.
        commonService.getUserBaseInfo(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
                override fun onNext(t: RespDTO<UserBaseInfoRsp>) {
                    userInfoData.value = t.data.busData
                }
            })
    }

    /**
     * Loads the exchange rate with one page of past exchanges; a second call with the same page
     * fetches that page again.
     */
    fun loadHistory() {
        val json = RetrofitManager.getInstance().getParams(mapOf("page" to page))
        commonService.getExchangeCoinHistory(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ExchangeCoinHistoryData>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<ExchangeCoinHistoryData>>) {
                    historyData.value = t.data.busData
                }
            })
    }

    /**
     * Asks the server to exchange coin coins, sending the amount as given; exchangeData is set
     * only when BaseObserver's onNext runs with a reply.
     */
    fun exchangeCoins(coin: Int) {
        val json = RetrofitManager.getInstance().getParams(mapOf("coin" to coin))
        commonService.exchangeCoins(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ExchangeCoinResultData>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<ExchangeCoinResultData>>) {
                    exchangeData.value = t.data.busData
                }
            })
    }
}
