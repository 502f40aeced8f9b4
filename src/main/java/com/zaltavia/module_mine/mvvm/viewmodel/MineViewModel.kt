package com.zaltavia.module_mine.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.text.coder.MD5Coder
import app.text.AppLogger
import app.core.frame.base.observer.BaseObserver
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.AnswerChallengeDetailData
import com.zaltavia.frame.api.bean.AnswerDetailData
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The mine pages' requests: the newest version on offer goes to getUpdateVersionEvent(), the
 * answering user (with the task balance) to userInfoData, the user's base info to
 * busDataEvent (under its other names too) and whether an invite code can still be filled in to
 * inviteStatusEvent(), a done task-balance withdraw to withdrawSuccess, the
 * answer challenge to challengeDetailData and the audio quiz's question to getAnswerDetailEvent().
 */
class MineViewModel(application: Application) : BaseViewModel<Any>(application, null) {
    private val commonService = RetrofitManager.getInstance().commonService
    private val updateVersionEvent = MutableLiveData<UpdateVersionData.BusData>()

    val userInfoData = MutableLiveData<AnswerUserInfoData>()
    val withdrawSuccess = MutableLiveData<Any>()
    val challengeDetailData = MutableLiveData<AnswerChallengeDetailData>()
    private val userBaseInfoEvent = MutableLiveData<UserBaseInfoRsp.BusData>()
    private val answerDetailEvent = MutableLiveData<AnswerDetailData>()
    /** Whether the signed-in user can still fill in an invite code, from each base-info load. */
    private val inviteStatusEvent = MutableLiveData<Boolean>()

    fun getUserBaseInfoEvent() = userBaseInfoEvent
    fun userBaseInfoEvent() = userBaseInfoEvent
    val busDataEvent get() = userBaseInfoEvent
    fun getUserInfoEvent() = userBaseInfoEvent
    fun userInfoEvent() = userBaseInfoEvent
    fun inviteStatusEvent() = inviteStatusEvent
    fun getVersionEvent() = updateVersionEvent
    fun getAnswerUserInfoEvent() = userInfoData
    val userInfoLiveData get() = userInfoData
    val updateLiveData get() = updateVersionEvent
    fun getAnswerDetailEvent() = answerDetailEvent

    fun getUpdateVersionEvent() = updateVersionEvent

    private fun body(json: String) = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)

    /** The user's info: the answering user's (userInfoData) and the base info (busDataEvent). */
    fun loadUserInfo() {
        loadUserBaseInfo()
        loadAnswerUserInfo()
    }

    fun refresh() = loadUserInfo()

    fun loadAnswerUserInfo() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.getAnswerUserInfo(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ userInfoData.value = it.data.busData }, { AppLogger.e("MineViewModel", it.toString()) })
    }

    /** The signed-in user's name, avatar, invite code, balance and coins. */
    fun loadUserBaseInfo() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.getUserBaseInfo(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({
                userBaseInfoEvent.value = it.data.busData
                inviteStatusEvent.value = it.data.busData.can_invite_code
            }, { AppLogger.e("MineViewModel", it.toString()) })
    }

    /** The audio quiz's next question. */
    fun loadAnswerDetail() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.getAnswerDetail(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ answerDetailEvent.value = it.data.busData }, { AppLogger.e("MineViewModel", it.toString()) })
    }

    /** The answer challenge: its tasks and the challenges left today. */
    fun loadChallengeDetail() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.getAnswerChallengeDetail(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ challengeDetailData.value = it.data.busData }, { AppLogger.e("MineViewModel", it.toString()) })
    }

    /** Withdraws the task balance; a refusal shows the server's message. */
    fun withdraw() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.taskBalanceWithdraw(MD5Coder.encode(json + json.length), body(json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<Any>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<Any>>) {
                    withdrawSuccess.value = t.data.busData
                }
            })
    }

    fun checkUpdate() = checkUpdateVersion()

    fun checkUpdateVersion() {
        val json = RetrofitManager.getInstance().getParams(null)
        commonService.updateVersion(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).doOnSubscribe(this)
            .subscribe({ updateVersionEvent.value = it.data.busData }, { AppLogger.e("MineViewModel", it.toString()) })
    }
}
