/*
 * Handles events from a native download ad by logging them, refreshing the download button through
 * DownloadAdController.instance on each status change, and showing a toast once the app is
 * installed. A click first shows a one-time download hint, guarded by a Boolean flag that the
 * caller shares through a Ref. If the app is already installed, the click also starts a browsing
 * countdown. That countdown keeps its tick count and subscription on the controller singleton, and
 * ticks only while the joke screen is not on top. It stops and resets to zero when the count
 * reaches needSeconds.
 */
package app.ads.skin

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.valderia.AdSdkManager
import app.text.AppContextHolder
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.extensions.postDelayed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class DownloadAdListener(
    val data: NativeUnifiedADData,
    val tvDown: TextView,
    val downloading: Ref.BooleanRef,
    val flTips: FrameLayout,
    val tvHas: TextView,
    val tvNeed: TextView,
    val needSeconds: Int
) : NativeADEventListener {
    override fun onADExposed() {
        Log.d(AdSdkManager.tag, "广告曝光")
    }

    override fun onADStatusChanged() {
        Log.d(AdSdkManager.tag, "广告状态变化 --->" + data.appStatus)
        // The controller redraws tvDown from the ad data's current app status on every status
        // callback, before the installed check.
        DownloadAdController.instance.updateView(tvDown, data)
        if (data.appStatus == DownloadAdController.instance.installedStatus) {
            ToastUtils.showToast(AppContextHolder.getContext(), "安装完成，打开试玩几秒即可领奖~", 1)
        }
    }

    override fun onADClicked() {
        Log.d(AdSdkManager.tag, "广告被点击")
        // The download hint is shown only once
        if (downloading.element) {
            postDelayed(1000L) {
                ToastUtils.showToast("正在下载，安装后即可获得" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "~")
                // Clearing the shared Ref flag means later clicks skip the hint, and the caller
                // holding the same Ref sees the change too.
                downloading.element = false
            }
        }

        // The countdown runs only when the app status equals the controller's installedStatus; a
        // click before installation only gets the hint.
        if (data.appStatus == DownloadAdController.instance.installedStatus) {
            tvDown.text = "继续浏览"
            flTips.visibility = View.VISIBLE
            // An earlier timer is disposed so that only one subscription advances the shared
            // count.
            if (DownloadAdController.instance.disposable != null && !DownloadAdController.instance.disposable!!.isDisposed) {
                DownloadAdController.instance.disposable?.dispose()
            }
            DownloadAdController.instance.disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Browsing time only counts while the joke screen is not on top
                    if (TopActivityUtils.getTopActivityName() != "com.zaltavia.module_joke.SkinJokeActivity") {
                        DownloadAdController.instance.seconds++
                        tvHas.text = "已浏览" + DownloadAdController.instance.seconds + "s，剩余"
                        tvNeed.text = (needSeconds - DownloadAdController.instance.seconds).toString() + "s"
                        // With needSeconds 10, the tick that brings the count to 10 shows 0s, then
                        // stops the timer and hides the tips.
                        if (DownloadAdController.instance.seconds == needSeconds) {
                            DownloadAdController.instance.disposable?.dispose()
                            DownloadAdController.instance.seconds = 0
                            flTips.visibility = View.GONE
                        }
                    }
                    Log.e("XXXXXX", it.toString())
                }
                .doOnComplete(downloadComplete)
                .doOnError(downloadError)
                .subscribe()
        }
    }

    override fun onADError(error: AdError) {
        Log.d(AdSdkManager.tag, "错误回调 error code :${error.errorCode}  error msg: ${error.errorMsg}")
    }
}
