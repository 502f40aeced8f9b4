/*
 * Lazily creates one shared instance that holds a timer handle and a seconds count, and defines
 * RxJava completion and error handlers that only log.
 */
package app.ads.skin

import android.util.Log
import app.valderia.AdSdkManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 换肤广告的浏览计时: 当前计时和已浏览秒数, 各个广告监听共用
 */
class SkinAdController private constructor() {
    /**
     * Both fields are public and mutable, so any holder of the instance can replace the timer or
     * change the count.
     */
    var disposable: Disposable? = null
    var seconds = 0

    companion object {
        @JvmStatic
        val instance by lazy { SkinAdController() }
    }
}

internal val countdownComplete = Action { Log.d(AdSdkManager.tag, "浏览计时结束") }

internal val countdownError = Consumer<Throwable> { Log.e(AdSdkManager.tag, "浏览计时出错", it) }
