/*
 * Plays a page from the "url" extra in an X5 web view with a WebContrl bridge attached, and counts
 * viewing time with a 1-second interval timer. Ticks while the activity is paused are skipped.
 * After 20 counted seconds, a URL equal to one of EarnCourseActivity's video URLs sets that
 * video's preference flag and shows a toast, and then the timer is disposed. onPause, onResume and
 * onDestroy manage the paused flag and the disposal.
 */
package com.zaltavia.module_mine.activity

import android.util.Log
import app.text.ToastUtils
import app.prefs.SpUtils
import com.tencent.smtt.sdk.WebSettings
import com.zaltavia.frame.common.mvvm.BaseWebActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.bridgt.WebContrl
import com.zaltavia.view.webview.X5WebView
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_webview_back.*

@Route(path = "/moduleMine/WebViewVideoActivity", name = "")
class WebViewVideoActivity : BaseWebActivity() {

    // This is assigned in initView, which must run before initData uses it.
    private var webView: X5WebView? = null
    // This counts only ticks that arrive while the activity is not paused. It lives only as long
    // as this instance.
    var playSeconds = 0
    var timerDisposable: Disposable? = null
    // Set in onPause and cleared in onResume. While it is true, ticks return without counting.
    private var isPausedPlay = false

    override fun getLayoutId() = R.layout.activity_webview_back

    override fun isTitleBarVisible(): Boolean = false

    override fun initView() {
        webView = findViewById(R.id.webView)

        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val webSettings: WebSettings? = webView?.settings
        if (null != webSettings) {
            // The cache, database and geolocation paths go under app-private directories; mode 0
            // is Context.MODE_PRIVATE.
            webSettings.setAppCachePath(getDir("appcache",0).path)
            webSettings.setDatabasePath(getDir("databases",0).path)
            webSettings.setGeolocationDatabasePath(getDir("geolocation",0).path)
        }
        // Exposes WebContrl to the page's JavaScript under the name "jrcpsecret".
        webView?.addJavascriptInterface(WebContrl(this, webView!!), "jrcpsecret")
        val url = intent.getStringExtra("url")
        webView?.loadUrl(url)

        // Any earlier timer is disposed so that repeated calls do not leave two counters running.
        if (timerDisposable != null) {
            if (timerDisposable?.isDisposed == false) {
                timerDisposable?.dispose()
            }
        }
        // Ticks are produced on the io scheduler but handled on the main thread, where the
        // preferences, toasts and fields are touched.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS) // 每隔1秒执行一次
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                if (isPausedPlay) return@doOnNext
                // For example, pausing after 12 counted ticks and resuming needs 8 more unpaused
                // ticks to reach 20.
                playSeconds++
                // 观看满20秒后标记对应视频已完成并停止计时
                if (playSeconds >= 20) {
                    // Each URL check runs independently. A URL matching none of them still stops
                    // the timer at 20, with no flag saved.
                    if (url == EarnCourseActivity.video1Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video1", true)
                        ToastUtils.show("已完成")
                    }
                    if (url == EarnCourseActivity.video2Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video2", true)
                        ToastUtils.show("已完成")
                    }
                    if (url == EarnCourseActivity.video3Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video3", true)
                        ToastUtils.show("已完成")
                    }
                    if (url == EarnCourseActivity.video4Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video4", true)
                        ToastUtils.show("已完成")
                    }
                    if (url == EarnCourseActivity.video5Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video5", true)
                        ToastUtils.show("已完成")
                    }
                    if (url == EarnCourseActivity.video6Url) {
                        SpUtils.getInstance().put("key_earn_course_look_video6", true)
                        ToastUtils.show("已完成")
                    }
                    // Disposing inside doOnNext stops further ticks, so the flag and toast happen
                    // at most once per instance.
                    if (timerDisposable != null) {
                        timerDisposable?.dispose()
                    }
                }
                // t is the interval's own tick index, which keeps rising through paused ticks,
                // unlike playSeconds.
                Log.e("XXXXXX", t.toString())
            }
            .doOnComplete {
            }
            .doOnError { t -> }
            .subscribe()
    }

    override fun onResume() {
        super.onResume()
        isPausedPlay = false
    }

    override fun onPause() {
        super.onPause()
        isPausedPlay = true
        // When the activity is leaving for good, the timer stops here. On a plain pause it keeps
        // running and its ticks are skipped.
        if (isFinishing) {
            if (timerDisposable != null) {
                if (timerDisposable?.isDisposed == false) {
                    timerDisposable?.dispose()
                }
            }
        }
    }

    // This covers destruction without finishing, such as a configuration change, after which a new
    // instance starts counting from 0.
    override fun onDestroy() {
        super.onDestroy()
        if (timerDisposable != null) {
            if (timerDisposable?.isDisposed == false) {
                timerDisposable?.dispose()
            }
        }
    }
}
