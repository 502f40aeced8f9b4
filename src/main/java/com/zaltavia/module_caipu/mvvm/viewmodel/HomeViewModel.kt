/*
 * Loads the recipe home's header and popup data and publishes each kind through its own LiveData,
 * which is read-only outside. loadInitialData sets the sign-in state from the stored token and
 * fetches the float config and update info. loadOnVisible refreshes the user info and the withdraw
 * flag, and afterUpdateCheck fetches the newcomer package. Claiming the newcomer package and
 * taking the daily cash both end in credited, which toasts the amount and reloads the user info,
 * so the balance and the withdraw button follow. The repository is detached when the view model is
 * cleared.
 */
package com.zaltavia.module_caipu.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.frame.base.observer.BaseObserver
import app.data.remote.ApiRepository
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.video.api.VideoApi
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.NewUserGetPackageData
import com.zaltavia.frame.api.bean.NewUserPackageData
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.YwTodayCashRewardData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_video.data.WindowFloatConfigData
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The recipe home's data: whether the user is signed in, the user's avatar, balance and coins
 * (and whether there is a balance to withdraw), the floating shortcut icons, the newest version,
 * the newcomer package, and the day's cash packet.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * An anonymous subclass gives this view model its own repository instance, which onCleared
     * detaches.
     */
    private val api = object : ApiRepository(application) {}
    private val loginInfo = MutableLiveData<Boolean>()
    private val userBaseInfo = MutableLiveData<UserBaseInfoRsp.BusData>()
    private val withdrawInfo = MutableLiveData<Boolean>()
    private val windowFloatConfig = MutableLiveData<WindowFloatConfigData.BusData>()
    private val updateVersion = MutableLiveData<UpdateVersionData.BusData>()
    private val newUserPackage = MutableLiveData<NewUserPackageData.BusData>()

    fun loginInfo(): LiveData<Boolean> = loginInfo
    fun userBaseInfo(): LiveData<UserBaseInfoRsp.BusData> = userBaseInfo
    fun withdrawInfo(): LiveData<Boolean> = withdrawInfo
    fun windowFloatConfig(): LiveData<WindowFloatConfigData.BusData> = windowFloatConfig
    fun updateVersion(): LiveData<UpdateVersionData.BusData> = updateVersion
    fun newUserPackage(): LiveData<NewUserPackageData.BusData> = newUserPackage

    /** Once the page is made: the sign-in, the shortcut icons and the update check. */
    fun loadInitialData() {
        // Signed in means a non-empty stored token; this is set at once, before any request.
        loginInfo.value = TokenManager.getToken().isNotEmpty()
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // This request goes straight to the service with its own signed body, not through the
        // repository.
        RetrofitManager.getInstance().create(VideoApi::class.java).fetchCookBookConfig(MD5Coder.encode(params + params.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WindowFloatConfigData>>() {
                override fun onNext(t: RespDTO<WindowFloatConfigData>) {
                    // A null busData leaves the float config unpublished.
                    t.data.busData?.let { windowFloatConfig.value = it }
                }
            })
        api.fetchUpdateVersion().subscribe(object : BaseObserver<RespDTO<UpdateVersionData>>() {
            override fun onNext(t: RespDTO<UpdateVersionData>) {
                // Published without a null check, unlike the float config above.
                updateVersion.value = t.data.busData
            }
        })
    }

    /** Each time the page shows: the header's user info. */
    fun loadOnVisible() {
        api.fetchUserBaseInfo().subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
            override fun onNext(t: RespDTO<UserBaseInfoRsp>) {
                userBaseInfo.value = t.data.busData
                // The withdraw flag follows the balance: 0 hides the withdraw button, and any
                // positive balance shows it.
                withdrawInfo.value = t.data.busData.balance > 0
            }
        })
    }

    /** No update to make: whether the newcomer package can still be got. */
    fun afterUpdateCheck() {
        api.fetchNewUserPackage().subscribe(object : BaseObserver<RespDTO<NewUserPackageData>>() {
            override fun onNext(t: RespDTO<NewUserPackageData>) {
                newUserPackage.value = t.data.busData
            }
        })
    }

    /** The day's cash packet, credited to the balance. */
    fun requestDailyData() {
        api.fetchTodayCashReward().subscribe(object : BaseObserver<RespDTO<BusDataDTO<YwTodayCashRewardData>>>() {
            override fun onNext(t: RespDTO<BusDataDTO<YwTodayCashRewardData>>) {
                // Only the amount is used; the toast and the header refresh happen in credited.
                credited(t.data.busData.amount)
            }
        })
    }

    /** The newcomer package, credited to the balance. */
    fun receiveNewUserPackage() {
        api.receiveNewUserPackage().subscribe(object : BaseObserver<RespDTO<NewUserGetPackageData>>() {
            override fun onNext(t: RespDTO<NewUserGetPackageData>) {
                credited(t.data.busData.amount)
                // Fetches the package again after the claim, so the newcomer package state
                // reflects it.
                afterUpdateCheck()
            }
        })
    }

    private fun credited(amount: String) {
        // The toast reads "+", then the amount, then 元, then two looked-up strings; an amount of
        // "0.5" gives "+0.5元" followed by those strings.
        ToastUtils.show("+" + amount + "元" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z"))
        // Reloading the user info refreshes the balance, coins and withdraw flag after the credit.
        loadOnVisible()
    }

    override fun onCleared() = api.detach()
}
