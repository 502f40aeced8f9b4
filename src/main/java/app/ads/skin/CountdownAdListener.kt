/*
 * Reacts to events from a native unified ad by logging them and, on a click, running a browsing
 * countdown. Two seconds after the click it shows the tip frame and starts a once-per-second
 * timer. The timer's tick count and subscription live on SkinAdController.instance, so they are
 * shared with everything else that uses that controller rather than held per listener. Each tick
 * advances the count only while the joke screen is not on top and rewrites the progress text. When
 * the count reaches needSeconds, the timer is disposed, the count is reset to zero and the tip
 * frame is hidden.
 */
package app.ads.skin

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.valderia.AdSdkManager
import app.text.TopActivityUtils
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.extensions.postDelayed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CountdownAdListener(
    val data: NativeUnifiedADData,
    val tvDown: TextView,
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
    }

    override fun onADClicked() {
        Log.d(AdSdkManager.tag, "广告被点击")
        postDelayed(2000L) {
            tvDown.text = "继续浏览"
            flTips.visibility = View.VISIBLE
            // Any earlier timer is disposed first; otherwise two subscriptions would both advance
            // the shared count, making it climb two per second.
            if (SkinAdController.instance.disposable != null && !SkinAdController.instance.disposable!!.isDisposed) {
                SkinAdController.instance.disposable?.dispose()
            }
            SkinAdController.instance.disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Browsing time only counts while the joke screen is not on top
                    if (TopActivityUtils.getTopActivityName() != "com.zaltavia.module_joke.SkinJokeActivity") {
                        SkinAdController.instance.seconds++
                        tvHas.text = "已浏览" + SkinAdController.instance.seconds + "s，剩余"
                        // With needSeconds 15 and a count of 3, this shows 12s.
                        tvNeed.text = (needSeconds - SkinAdController.instance.seconds).toString() + "s"
                        if (SkinAdController.instance.seconds == needSeconds) {
                            SkinAdController.instance.disposable?.dispose()
                            SkinAdController.instance.seconds = 0
                            flTips.visibility = View.GONE
                        }
                    }
                    // Runs on every tick, including ticks that did not advance the count.
                    Log.e("XXXXXX", it.toString())
                }
                .doOnComplete(countdownComplete)
                .doOnError(countdownError)
                .subscribe()
        }
    }

    override fun onADError(error: AdError) {
        Log.d(AdSdkManager.tag, "错误回调 error code :${error.errorCode}  error msg: ${error.errorMsg}")
    }
}
