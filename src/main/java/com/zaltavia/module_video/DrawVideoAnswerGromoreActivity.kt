/*
 * Shows a vertically paged feed of draw-style video ads and runs a per-page countdown that claims
 * a reward when it completes. initView wires the pager and load-more, and initData loads the first
 * ad through refreshDrawAds. Each real page change resets the shared companion flags and calls
 * fetchAdAwardConfig, which attaches a floating progress overlay once and passes the reward config
 * to handleRewards. handleRewards starts a one-second ticker that counts only while pageActive,
 * canClaim and startPageTimer are all true; when the count reaches duration_per, claimReward posts
 * the award. EventBus codes 3012, 3016 and 3043 reload ads, refetch the config and show a scroll
 * hint.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import app.core.frame.base.event.EventMessage
import app.sound.ActivityManager2 as ActivityManager
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.ads.AdConfig
import app.text.AppLogger
import app.text.ClickGuard
import app.text.DensityUtils
import app.text.DeviceUtils
import app.text.ScreenUtils
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import app.text.DensityUtils as DisplayUtils
import app.dialog2.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.dto.AnswerAwardReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.adapters.DrawAnswerGromoreAdapter
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.utils.bean.AdConfig2Data
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.float_kkz_layout_gromore.view.*
import kotlinx.android.synthetic.main.video_fragment_home_gromore.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * ARouter registers the activity under this path, so other modules can open it by path without a
 * class reference.
 */
@Route(path = "/moduleCoreVideo/DrawVideoAnswerGromoreActivity", name = "draw视频测试首页")
class DrawVideoAnswerGromoreActivity : BaseActivity(), OnPageStateChangedListener {


    /**
     * Companion fields exist once per process, not once per activity instance, so initView resets
     * them; adState is the elapsed-second count of the current countdown, and pageActive and
     * canClaim gate the ticker filter in handleRewards.
     */
    companion object StateHolder {
        var adState: Int = 0
        var pageActive: Boolean = true
        var canClaim: Boolean = true
        var tag: String = ""
    }

    /**
     * fetchAdAwardConfig inflates and attaches the floating overlay only while this is 0, so later
     * config fetches reuse the same overlay view.
     */
    private var viewAddCount: Int = 0

    /**
     * Holds the ticker that checks which activity is on top; disposable holds the reward countdown
     * ticker, and onDestroy disposes all three.
     */
    var disposableTimer: Disposable? = null
    var disposable: Disposable? = null
    var disposable2: Disposable? = null
    /**
     * Goes up by one each time a countdown reaches duration_per and is set back to 0 on every page
     * change.
     */
    var sum: Int = 0

    /**
     * Inflated from float_kkz_layout_gromore on the first config response; container is the
     * content view of whichever activity was on top at that moment.
     */
    private var flLayoutFloat: View? = null
    private var container: ViewGroup? = null


    /**
     * Records the page last passed to showPageAd; -100 marks that no page has been shown yet.
     */
    private var currentP: Int = -100

    // 当前页面是否处于栈顶
    private var startPageTimer: Boolean = true

    /**
     * Lazy, so the manager is built with this activity as context on first use; vertical and not
     * reversed.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }
    private val adapter: DrawAnswerGromoreAdapter by lazy {
        DrawAnswerGromoreAdapter()
    }


    /**
     * Resets the companion flags because an earlier instance may have left pageActive or canClaim
     * false; without this the ticker filter would block every tick.
     */
    override fun initView() {
        pageActive = true
        canClaim = true
        startPageTimer = true
        tag = ""
        StatusBarHelper.applyStatusBar(this)
        recycler_pager_view.layoutManager = layoutManager
        recycler_pager_view.adapter = adapter
        recycler_pager_view.addOnPageChangedListener(this)
        // Pull-to-refresh is off, so the list only grows from the bottom: each load-more requests
        // one more ad and closes the footer after 2000 ms, whether or not an ad arrived.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(true)
        refresh.setOnLoadMoreListener {
            refreshDrawAds()
            postDelayed(2000) {
                refresh.finishLoadMore()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.video_fragment_home_gromore

    override fun initListener() {
        img_back.setOnClickListener {
            finish()
        }

    }

    /**
     * The loading dialog closes after 2 s at the latest; onDrawFeedAdLoad can close it earlier.
     */
    override fun initData() {
        StatisticsReporter.instance.report("进入看看赚页面")
        LoadingDialog.show(this)
        postDelayed(2000) {
            LoadingDialog.dismiss()
        }
        refreshDrawAds()
    }


    /**
     * Destroys ads only when the activity is finishing, so a pause for a dialog or another screen
     * keeps loaded ads alive.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing && draftFeedAdList.isNotEmpty()) {
            draftFeedAdList.forEach {
                it.destroy()
            }
        }

    }

    /**
     * Disposes all three Rx subscriptions so the interval tickers stop updating views after the
     * activity is gone, then destroys every stored draw feed ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposableTimer != null) {
            disposableTimer?.dispose()
            disposableTimer = null
        }
        if (disposable != null) {
            disposable?.dispose()
            disposable = null
        }
        if (disposable2 != null) {
            disposable2?.dispose()
            disposable2 = null
        }
        if (draftFeedAdList.isNotEmpty()) {
            draftFeedAdList.forEach {
                it.destroy()
            }
        }

    }

    /**
     * 获取广告配置
     */
    fun fetchAdAwardConfig() {
        // Zeroes the elapsed-second counter before the request, so the new countdown starts from
        // 0.
        adState = 0
        val json = RetrofitManager.getInstance().getParams(null)
        val paramsDTO: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // Signs the body as the MD5 of the JSON with its character count appended; for example, a
        // 42-character JSON is hashed as the JSON followed by "42".
        val sign: String = MD5Coder.encode(json + json.length)
        RetrofitManager.getInstance()
            .getmRetrofit()
            .create(CommonService::class.java)
            .getAdAwardNewConfig(sign, paramsDTO)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object :
                BaseObserver<RespDTO<WelfareInfoData>>() {
                override fun onNext(response: RespDTO<WelfareInfoData>) {
                    // Attaches the overlay only once, into android.R.id.content of the activity
                    // that is on top when the response arrives.
                    if (viewAddCount == 0) {
                        val activity = TopActivityUtils.topActivity()
                        container = activity.window.decorView.rootView.findViewById(android.R.id.content)
                        flLayoutFloat = LayoutInflater.from(context).inflate(R.layout.float_kkz_layout_gromore, null)
                        container?.addView(flLayoutFloat)
                        viewAddCount++
                    }

                    // Resets the tip text on every fetch, so a message left by an earlier
                    // handleRewards call is replaced before the new reward state is applied.
                    flLayoutFloat?.tv_tips1?.text = "等待计时完成"
                    handleRewards(response.data.busData.rewards, response.data.busData.basic_config)
                }
            })
    }

    /**
     * Applies one reward config to the overlay: it optionally starts the top-activity ticker, then
     * restarts or stops the countdown for the matching reward entry and sets the tip text from its
     * can value.
     */
    private fun handleRewards(rewards: ArrayList<WelfareInfoData.Rewards>, basicConfig: WelfareInfoData.Basic_Config) {

        // When DeviceUtils.check passes, a second one-second ticker keeps startPageTimer in step
        // with whether this activity is on top; any earlier ticker is disposed first, so repeated
        // fetches do not stack tickers.
        if (DeviceUtils.check(this)) {
            if (disposableTimer != null && disposableTimer?.isDisposed == false) {
                disposableTimer?.dispose()
            }
            // 每秒检查当前栈顶页面是否为本页面
            disposableTimer = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Compares the top activity's name with this class's fully qualified name;
                    // while another screen covers this one, the countdown filter drops ticks.
                    startPageTimer = TopActivityUtils.topActivityName() == "com.zaltavia.module_video.DrawVideoAnswerGromoreActivity"
                    Log.e("XXXXXX", "$it")
                }
                .doOnComplete {

                }
                .doOnError {

                }
                .subscribe()

        } else {
            startPageTimer = true
        }


        // These are null until the overlay has been inflated, in which case the safe calls below
        // skip every view update.
        val progressBar: CircleProgressBar? = flLayoutFloat?.progress
        val tvTips: TextView? = flLayoutFloat?.tv_tips1
        val iv1: ImageView? = flLayoutFloat?.iv_notes
        //进度框的显示与隐藏
        val fl1: FrameLayout? = flLayoutFloat?.fl_progress
        // The progress frame is visible by default; the can values 1, 2 and 3 hide it again.
        fl1?.visibility = View.VISIBLE
        rewards.forEach {
            // Only entries with type_id 5 and ad_id 1 are handled. The running countdown is
            // disposed for each such entry, so with several matches only the last one decides the
            // state, and a non-zero can leaves no countdown running.
            if (it.type_id == 5 && it.ad_id == 1) {
                disposable?.dispose()
                // can 0 starts the countdown; 1 and 3 show the same rest message; 2 shows the
                // sold-out-for-today message; any other value keeps the progress frame visible
                // with no countdown.
                when (it.can) {
                    0 -> {
                        // The bar's maximum equals duration_per, so it fills by one step per
                        // counted second.
                        progressBar?.max = basicConfig.kan_kan_zhuan.duration_per
                        if (disposable != null && disposable?.isDisposed == false) {
                            disposable?.dispose()
                        }
                        disposable = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter {
                                // Ticks that fail this filter are dropped, not queued: pageActive
                                // is false after a completed countdown, canClaim is false while a
                                // claim is pending, and startPageTimer is false while another
                                // activity is on top.
                                pageActive && canClaim && startPageTimer
                            }
                            .doOnNext {
                                // Worked example with duration_per 15: ticks 1 to 14 set the
                                // progress and keep pageActive true; tick 15 fills the bar, resets
                                // adState to 0 and sets pageActive false, which blocks further
                                // ticks until onPageChanged resets it.
                                adState += 1
                                if (adState == basicConfig.kan_kan_zhuan.duration_per) {
                                    progressBar?.progress = adState
                                    sum++
                                    adState = 0
                                    pageActive = false
                                    // If ClickGuard refuses, no claim is sent, yet pageActive
                                    // stays false, so the ticker stays blocked until the next page
                                    // change.
                                    if (ClickGuard.isAllowed()) {
                                        claimReward(progressBar!!)
                                    }
                                } else {
                                    progressBar?.progress = adState
                                    pageActive = true
                                }
                                Log.e("XXXXXX", "$it")
                            }
                            .doOnComplete {

                            }
                            .doOnError {

                            }
                            .subscribe()
                    }
                    1 -> {
                        // Swaps the progress ring for the notes icon, so the tip text explains why
                        // no countdown is running.
                        fl1?.visibility = View.GONE
                        iv1?.visibility = View.VISIBLE
                        tvTips?.text = "请休息一下再领取"
                    }
                    2 -> {
                        fl1?.visibility = View.GONE
                        iv1?.visibility = View.VISIBLE
                        tvTips?.text = "今日已抢完 请明日再来哟"
                    }
                    3 -> {
                        fl1?.visibility = View.GONE
                        iv1?.visibility = View.VISIBLE
                        tvTips?.text = "请休息一下再领取"
                    }
                }
            }
        }
    }


    /*sdk广告展示策略*/
    private fun refreshDrawAds() {
        // Used by initData, load-more and event 3012; it delegates to loadCsjDrawFeedAds.
        loadCsjDrawFeedAds()
    }

    /**
     * 領取獎勵
     */
    private fun claimReward(progressBar: CircleProgressBar) {
        StatisticsReporter.instance.report("领取看看赚" + StringLookup.get("jl_j") + StringLookup.get("jl_l"))
        canClaim = false
        // Built and signed the same way as the config request: MD5 of the JSON with its length
        // appended.
        val json = RetrofitManager.getInstance().getParams(AnswerAwardReq(
            5,
            4,
            0
        ))
        val paramsDTO: RequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val sign: String = MD5Coder.encode(json + json.length)

        RetrofitManager.getInstance()
            .getmRetrofit()
            .create(CommonService::class.java)
            .getAnswerAward(sign, paramsDTO)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object :
                BaseObserver<Any>() {
                override fun onNext(response: Any) {
                    progressBar.progress = 0
                }

            })
    }


    /**
     * 按配置加载百度广告
     */
    private fun loadBdAdsByConfig() {
        // Reads the cached config under "ad_express_draw_new", takes the ads of the last style
        // whose style_id is "42", then the last ad entry whose ad_id is "6". Each remark code is
        // loaded on its own; without remarks, the entry's code is used. An empty or missing JSON
        // loads nothing.
        val json = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""
        if (!json.isNullOrEmpty()) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val styles = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java).styles
            if (styles != null) {
                for (i in 0 until styles.size) {
                    if (styles[i].style_id == "42") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var remarks = ArrayList<String>()
            if (ads != null) {
                for (ad in ads) {
                    if (ad.ad_id == "6") {
                        remarks = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        // Every request is scheduled with the same 200 ms delay, so all of them
                        // fire together rather than one after another.
                        postDelayed(200L) {
                            loadBdAds(this, index)
                        }
                    }
                } else {
                    loadBdAds(this, code)
                }
            }
        }
    }

    /**
     * 加载百度广告
     */
    private fun loadBdAds(context: Activity, code: String) {
        // Requests portrait video ads and appends only the first response to the adapter.
        BaiduNativeManager(context, code).loadPortraitVideoAd(RequestParameters.Builder()
            .downloadAppConfirmPolicy(1).build(), object :
            BaiduNativeManager.PortraitVideoAdListener {
            override fun onNativeLoad(nativeResponse: MutableList<NativeResponse>?) {
                if (nativeResponse!!.isNotEmpty()) {
                    val ad = nativeResponse[0]
                    adapter.addData(ad)
                }
            }


            override fun onVideoDownloadSuccess() {
            }

            override fun onVideoDownloadFailed() {
            }

            override fun onNativeFail(p0: Int, p1: String?) {
                // A failed load is shown to the user as a toast with the SDK's message and is also
                // logged.
                ToastUtils.show("baidu:$p1")
                Log.e("adUtilsbaidu", p0.toString())
                Log.e("adUtilsbaidu", p1!!)
            }

            override fun onNoAd(p0: Int, p1: String?) {
            }

            override fun onAdClick() {
            }

            override fun onLpClosed() {
            }
        })
    }

    /**
     * 按配置加载穿山甲模板广告
     */
    private fun loadCsjExpressAdsByConfig() {
        // Same config lookup as loadBdAdsByConfig, but it picks the ad entry whose ad_id is "1"
        // and loads template ads through loadCsjDrawExpressAds.
        val json = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""
        if (!json.isNullOrEmpty()) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val styles = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java).styles
            if (styles != null) {
                for (i in 0 until styles.size) {
                    if (styles[i].style_id == "42") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var remarks = ArrayList<String>()
            if (ads != null) {
                for (ad in ads) {
                    if (ad.ad_id == "1") {
                        remarks = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        postDelayed(200L) {
                            loadCsjDrawExpressAds(this, index)
                        }
                    }
                } else {
                    loadCsjDrawExpressAds(this, code)
                }
            }
        }
    }

    /**
     * 加载穿山甲模板广告
     */
    private fun loadCsjDrawExpressAds(activity: Activity, code: String) {
        // Asks for one ad sized to the full screen, converting pixel screen size to dp for the
        // accepted express view size.
        val adSlot = AdSlot.Builder()
            .setCodeId(code)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(
                DensityUtils.px2dp(ScreenUtils.screenWidth()),
                DensityUtils.px2dp(ScreenUtils.screenHeight())
            )
            .setAdCount(1)
            .build()
        // If AdSdkManager returns no manager, no request is made and neither callback runs.
        AdSdkManager.getAdManager()?.createAdNative(activity)?.loadExpressDrawFeedAd(adSlot, object :
            TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String?) {
                AppLogger.e("adUtilscsj", "${p0}--error--${p1}")
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads != null && ads.isNotEmpty()) {
                    // Appends every loaded ad and closes the loading dialog; an empty result only
                    // shows a toast.
                    adapter.addData(ads)
                    LoadingDialog.dismiss()
                } else {
                    ToastUtils.show(" ad is null!")
                }
            }
        })
    }


    /**
     * 广点通广告
     */
    private var gdtList: ArrayList<NativeUnifiedADData> = ArrayList()

    /**
     * 穿山甲广告
     */
    private var draftFeedAdList: ArrayList<TTDrawFeedAd> = ArrayList()


    /**
     * 加载穿山甲
     */
    private fun loadCsjDrawFeedAds() {
        // Uses the code id from AdConfig.drawExpressMediaId and asks for one ad with a
        // full-screen-width image that is 340 dp tall.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdConfig.drawExpressMediaId())
            .setImageAcceptedSize(
                DisplayUtils.getScreenWidth(this),
                DisplayUtils.dp2px(
                    this, 340f
                )
            )
            .setAdCount(1)
            .build()
        TTAdSdk.getAdManager().createAdNative(this)
            .loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
                override fun onError(p0: Int, p1: String?) {

                }

                override fun onDrawFeedAdLoad(list: MutableList<TTDrawFeedAd>?) {
                    if (list != null && list.size > 0) {
                        // Stores every ad but hands only template-rendered ones to the adapter;
                        // for example, a single non-template ad is kept for destroy() yet adds no
                        // page.
                        draftFeedAdList.addAll(list)
                        // 只展示模板渲染的广告
                        adapter.addData(list.filter {
                            it.mediationManager.isExpress
                        })
                    }
                    // The toast appears whenever the adapter is still empty after this callback;
                    // errors go to an empty onError, so the dialog then relies on the 2-second
                    // dismissal in initData.
                    if (adapter.data.size == 0) {
                        ToastUtils.show("请稍后再来~")
                    }
                    LoadingDialog.dismiss()
                }
            })

    }

    /**
     * 按配置加载广点通广告
     */
    private fun loadGdtAdsByConfig() {
        // Same config lookup as the other loaders, but it picks the ad entry whose ad_id is "2"
        // and loads it through loadGdtAds.
        val json = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""
        if (!json.isNullOrEmpty()) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val styles = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java).styles
            if (styles != null) {
                for (i in 0 until styles.size) {
                    if (styles[i].style_id == "42") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var remarks = ArrayList<String>()
            if (ads != null) {
                for (ad in ads) {
                    if (ad.ad_id == "2") {
                        remarks = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        postDelayed(200L) {
                            loadGdtAds(this, index)
                        }
                    }
                } else {
                    loadGdtAds(this, code)
                }
            }
        }
    }

    /**
     * 加载广点通
     */
    private fun loadGdtAds(activity: Activity, code: String) {
        // Creates the unified ad with this activity's context and requests one ad through
        // loadData(1).
        NativeUnifiedAD(this.context, code,
            object : NativeADUnifiedListener {
                override fun onNoAD(p0: AdError?) {
                    AppLogger.e("adUtilsgdt", p0?.errorCode.toString())
                    AppLogger.e("adUtilsgdt", p0?.errorMsg)
                }

                override fun onADLoaded(list: MutableList<NativeUnifiedADData>) {
                    if (list.isNotEmpty()) {
                        // Stores the ads for onResume, appends them to the adapter and closes the
                        // dialog; an empty list changes nothing.
                        gdtList.addAll(list)
                        //更新适配器数据
                        adapter.addData(list)
                        LoadingDialog.dismiss()
                    }
                }
            }).loadData(1)
    }

    /**
     * 按配置加载快手广告
     */
    private fun loadKsAdsByConfig() {
        // Same config lookup as the other loaders, but it picks the ad entry whose ad_id is "5"
        // and loads it through loadKsAds.
        val json = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""
        if (!json.isNullOrEmpty()) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val styles = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java).styles
            if (styles != null) {
                for (i in 0 until styles.size) {
                    if (styles[i].style_id == "42") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var remarks = ArrayList<String>()
            if (ads != null) {
                for (ad in ads) {
                    if (ad.ad_id == "5") {
                        remarks = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        postDelayed(200L) {
                            loadKsAds(this, index)
                        }
                    }
                } else {
                    loadKsAds(this, code)
                }
            }
        }
    }

    /**
     * 加载快手广告
     */
    private fun loadKsAds(activity: Activity, code: String) {
        // toLong throws NumberFormatException when the code is not a decimal number.
        val posId = code.toLong()
        val scene = KsScene.Builder(posId).adNum(1).build()
        KsAdSDK.getLoadManager()?.loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onDrawAdLoad(p0: MutableList<KsDrawAd>?) {
                // Any non-null list is appended, an empty one included, and the loading dialog is
                // closed.
                if (p0 != null) {
                    adapter.addData(p0)
                    LoadingDialog.dismiss()
                }
            }

            override fun onError(p0: Int, p1: String?) {
                Log.e("adUtilsks", p0.toString())
                Log.e("adUtilsks", p1!!)
            }
        })
    }

    /**
     * Resumes each stored unified ad each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (gdtList.isNotEmpty()) {
            gdtList.forEach {
                it.resume()
            }
        }
    }

    override fun onFlingToOtherPosition() {

    }

    /**
     * Reacts only to a real page change: it prepares the new page, hides the finger hint, resets
     * all countdown state and refetches the config, which starts a new countdown through
     * handleRewards.
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {

        if (oldPosition != newPosition) {
            showPageAd(newPosition)
            ll_scroll.visibility = View.GONE
            canClaim = true
            sum = 0
            pageActive = true
            adState = 0
            //滑动的时候重新获取接口
            fetchAdAwardConfig()

        }

    }

    override fun onPageDetachedFromWindow(position: Int) {
    }

    /**
     * Reports false to the pager through OnPageStateChangedListener.
     */
    override fun isSwipeEnabled(): Boolean = false


    /**
     * Looks up the holder and item at the new position; only TTDrawFeedAd items have their
     * video_parent made visible and the counter reset, and other item types are left as they are.
     */
    private fun showPageAd(newPosition: Int) {
        currentP = newPosition
        val holder = recycler_pager_view.findViewHolderForAdapterPosition(newPosition) as BaseViewHolder
        val bean = adapter.getItem(newPosition)
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        when (bean) {
            is TTDrawFeedAd -> {
                adState = 0
                videoParent.visibility = View.VISIBLE
            }
        }

    }


    /**
     * Runs on the main thread: 3012 reloads ads, 3016 refetches the reward config, and 3043 shows
     * the animated scroll hint, but only while it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        when (event.code) {
            3012 -> {
                refreshDrawAds()
            }
            3016 -> {
                fetchAdAwardConfig()
            }
            3043 -> {
                // Decodes the hint animation from assets; clearsAfterStop false keeps the last
                // frame on screen after the animation stops, and onComplete steps to frame 0 and
                // starts playback.
                val svgaParser = SVGAParser(context)
                if (ll_scroll.visibility == View.GONE) {
                    ll_scroll.visibility = View.VISIBLE
                    //设置滑动手指图标
                    svg_scroll.clearsAfterStop = false
                    svgaParser.decodeFromAssets(
                        "finger_scroll.svga",
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                svg_scroll?.apply {
                                    setVideoItem(videoItem)
                                    stepToFrame(0, true)
                                }
                            }

                            override fun onError() {
                            }
                        }
                    )
                    svg_scroll.callback = object : SVGACallback {
                        override fun onPause() {
                        }

                        override fun onFinished() {
                        }

                        override fun onRepeat() {
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                        }
                    }
                }
            }
        }

    }


    /**
     * 通过提前写好的广告位加载广告
     */
    private fun loadAdCustom(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {

        // Loads through DialogNativeExpressManager on the activity that ActivityManager reports as
        // current; the load and close listeners do nothing.
        val activity = ActivityManager.getInstance().currentActivity()
        val nativeAd = DialogNativeExpressManager(activity)
        nativeAd.setLoadListener {
        }
        nativeAd.setCloseListener {
        }
        nativeAd.loadAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)

    }

    /**
     * Scales the image from 100% to 90% around its centre over 800 ms, reversing and repeating
     * without end, so it pulses; fillAfter keeps the final scale once the animation ends.
     */
    private fun startPulseAnimation(iv: ImageView) {
        //设置Scale(XY轴同时)，以自身中心为缩放点
        val animation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        //设置动画执行的时间
        animation.duration = 800L
        //将动画执行到一个状态：是否停留在动画结束时的状态(true)
        animation.fillAfter = true
        //设置动画执行的次数
        animation.repeatCount = ScaleAnimation.INFINITE
        animation.repeatMode = ScaleAnimation.REVERSE
        //设置执行对象
        iv.startAnimation(animation)
    }


}
