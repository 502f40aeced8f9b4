/*
 * Holds one lazily created shared instance with a timer handle and a seconds count. It also sets a
 * download button's label from a GDT ad's appStatus code.
 */
package app.ads.skin

import android.util.Log
import android.widget.TextView
import app.valderia.AdSdkManager
import com.qq.e.ads.nativ.NativeUnifiedADData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 下载类广告的试玩计时: 当前计时和已浏览秒数, 以及按应用状态 (GDT appStatus) 刷新下载按钮文字
 */
class DownloadAdController private constructor() {
    var disposable: Disposable? = null
    var seconds = 0

    /** GDT: APP_STATUS_INSTALLED */
    val installedStatus = 1

    fun updateView(tvDown: TextView, data: NativeUnifiedADData) {
        // For example, appStatus 1 matches installedStatus and shows "打开". A code not listed, such
        // as 3, falls through to "浏览".
        tvDown.text = when (data.appStatus) {
            0 -> "下载"
            installedStatus -> "打开"
            2 -> "更新"
            4 -> "下载中"
            8 -> "安装"
            16 -> "重新下载"
            32 -> "继续下载"
            64 -> "安装中"
            else -> "浏览"
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy { DownloadAdController() }
    }
}

/**
 * Shared RxJava completion and error handlers. They only log under the ad SDK's tag.
 */
internal val downloadComplete = Action { Log.d(AdSdkManager.tag, "试玩计时结束") }

internal val downloadError = Consumer<Throwable> { Log.e(AdSdkManager.tag, "试玩计时出错", it) }
