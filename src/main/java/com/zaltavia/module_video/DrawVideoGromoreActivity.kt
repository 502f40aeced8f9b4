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
import app.text.DensityUtils as DisplayUtils
import app.ads.AdConfig
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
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
import app.dialog2.DoubleAccountDialog2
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
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq2
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.adapters.DrawGromoreAdapter
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.view.MyImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.video_fragment_home_gromore.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleCoreVideo/DrawVideoGromoreActivity", name = "draw视频测试首页")
class DrawVideoGromoreActivity : BaseActivity(), OnPageStateChangedListener {

    /**
     * Disposed together with the other timers in onDestroy; nothing else in this class assigns it.
     */
    var extraTimer: Disposable? = null
    /**
     * Counts how many times the watch counter in handleRewards reached the configured duration;
     * onPageChanged resets it to 0 for each new page.
     */
    var completedCount = 0
    /**
     * Progress overlay inflated once by requestAdAwardConfig into the top activity's content view;
     * handleRewards finds the progress ring, tips text and notes icon inside it.
     */
    private var floatView: View? = null
    private var rootContainer: ViewGroup? = null
    /**
     * Starts at -100 so no real adapter position matches it before showItemLayout records the
     * first page.
     */
    private var currentPosition = -100
    /**
     * Kept so onResume can call resume() on every loaded ad of this type.
     */
    private var gdtAds: ArrayList<NativeUnifiedADData> = ArrayList()
    /**
     * Holds every draw ad returned by loadTtDrawAd, including ones not shown, so onPause (when
     * finishing) and onDestroy can destroy them all.
     */
    private var ttDrawAds: ArrayList<TTDrawFeedAd> = ArrayList()
    /**
     * One-second poller started by handleRewards that keeps isPageActive in sync with the top
     * activity.
     */
    var awardTimer: Disposable? = null
    /**
     * One-second counting timer that advances adCounter and triggers requestAward when the
     * configured duration is reached.
     */
    var kanTimer: Disposable? = null
    /**
     * Goes from 0 to 1 the first time the award config arrives, so the overlay is inflated and
     * added only once.
     */
    private var loadedCount = 0
    /**
     * One of the three flags the counting timer checks; ticks are ignored while it is false.
     */
    private var isPageActive = true
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * These values outlive any single activity instance, so initView resets adReady, canClaim and
     * awardTag on every creation.
     */
    companion object {
        var adCounter = 0 // 已观看时长
        var adReady = true // 是否允许统计广告时长
        var canClaim = true // 是否允许计时器去领取奖励
        var awardTag = "0" // 展示中广告的 eCPM, 未回报时为 0
    }

    /**
     * 初始化 adapter
     */
    private val adapter: DrawGromoreAdapter by lazy {
        // Receives mixed item types from the loaders (draw ads, native unified data, native
        // responses, express ads, draw ads of another SDK), so item handling depends on runtime
        // type checks.
        DrawGromoreAdapter()
    }

    /**
     * The synthetic views used below (recycler_pager_view, refresh, ll_scroll, svg_scroll) come
     * from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_fragment_home_gromore
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * Shows the loading dialog that the ad loader callbacks dismiss, resets ClickGuard after 2 s,
     * then starts the first ad request.
     */
    override fun loadData() {
        StatisticsReporter.report("进入看看赚页面")
        LoadingDialog.show(this)
        postDelayed(2000L) {
            ClickGuard.reset()
        }
        refreshAds()
    }

    override fun initListener() {
        findViewById<MyImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Companion flags are reset here because they are static and may hold values left by a
     * previous visit to this page.
     */
    override fun initView() {
        adReady = true
        canClaim = true
        isPageActive = true
        awardTag = "0"
        StatusBarHelper.setStatusBar(this)
        recycler_pager_view.setLayoutManager(layoutManager)
        recycler_pager_view.setAdapter(adapter)
        // Page changes are what drive the reward flow: each one calls onPageChanged, which
        // restarts the counting timer.
        recycler_pager_view.addOnPageChangedListener(this)
        // Pull-to-refresh is off; only load-more appends, by requesting one more draw ad.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(true)
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                refreshAds()
                // finishLoadMore runs after a fixed 2 s whether or not the ad callback has
                // arrived.
                postDelayed(2000L) {
                    refresh.finishLoadMore()
                }
            }
        })
    }

    /**
     * Expects the holder for pos to be laid out already, since the result is cast to
     * BaseViewHolder without a null check.
     */
    private fun showItemLayout(pos: Int) {
        currentPosition = pos
        val viewHolder = recycler_pager_view.findViewHolderForAdapterPosition(pos) as BaseViewHolder
        val itemData = adapter.getItem(pos)
        val videoParent: FrameLayout = viewHolder.getView(R.id.video_parent)
        // Only draw-feed items reset the watch counter and reveal their video container; other
        // item types are left as they are.
        if (itemData is TTDrawFeedAd) {
            adCounter = 0
            videoParent.visibility = View.VISIBLE
        }
    }

    /**
     * 加载 draw 信息流广告
     */
    private fun loadTtDrawAd() {
        // Requests one ad sized to the full screen width and 340 dp high, using the draw express
        // id from AdConfig.
        val adSlot = AdSlot.Builder().setCodeId(AdConfig.getDrawExpressMediaId())
                .setImageAcceptedSize(DisplayUtils.getScreenWidth(this), DisplayUtils.dp2px(this, 340f)).setAdCount(1)
                .build()
        TTAdSdk.getAdManager().createAdNative(this)
            .loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
                // The dialog is closed on failure so the page does not stay blocked; the toast
                // asks the user to come back later.
                override fun onError(i: Int, s: String?) {
                    LoadingDialog.dismiss()
                    ToastUtils.show("请稍后再来~")
                }

                // All returned ads go into ttDrawAds for cleanup, but only those whose mediation
                // manager reports express are shown; e.g. 2 ads with 1 express grow ttDrawAds by 2
                // and the adapter by 1.
                override fun onDrawFeedAdLoad(list: List<TTDrawFeedAd>?) {
                    if (list != null && list.isNotEmpty()) {
                        ttDrawAds.addAll(list)
                        val ttAls: ArrayList<TTDrawFeedAd> = ArrayList()
                        for (ad in list) {
                            val adManager: MediationNativeManager = ad.mediationManager
                            if (adManager.isExpress()) {
                                ttAls.add(ad)
                            }
                        }
                        adapter.addData(ttAls)
                    }
                    // Checks the whole adapter, not this batch, so the toast appears only when
                    // nothing has been loaded at all.
                    if (adapter.data.size == 0) {
                        ToastUtils.show("请稍后再来~")
                    }
                    // Dismissed after every successful callback, even an empty one. onError also
                    // dismisses the dialog.
                    LoadingDialog.dismiss()

                }
            })
    }


    /**
     * 广点通
     */
    private fun loadGdtAds() {
        // Reads the JSON ad config from preferences, picks style "42" and, within it, ad id "2",
        // then loads either each id in its remark list or its single code.
        val adStyles = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""

        // A null or empty stored config means no request is made.
        if (adStyles?.isNotEmpty() == true) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val adStylesConfigData = JsonParser.fromJson(adStyles, AdConfig2Data.BusData::class.java)
            val stylesList = adStylesConfigData.styles
            // forEach does not stop at a match, so when several styles share id "42" the last one
            // wins.
            stylesList?.forEach { styles ->
                if (styles.style_id == "42") {
                    // The !! makes a matching style with null ads throw instead of being skipped.
                    ads = styles.ads!!
                }
            }
            var reques_ids = ArrayList<String>()
            ads?.let { adList ->
                adList.forEach { ad ->
                    if (ad.ad_id == "2") {
                        // The remark list replaces the empty default as a whole, and a later
                        // matching ad overrides both the list and the code.
                        reques_ids = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (reques_ids.isNotEmpty()) {
                    // Every id is posted with the same 200 ms delay from now, so the requests are
                    // not spaced from each other; e.g. two ids both start about 200 ms later.
                    reques_ids.forEach { sd ->
                        postDelayed(200L) {
                            loadGdtAd(this, sd)
                        }
                    }
                } else {
                    loadGdtAd(this, code)
                }
            }
        }
    }

    /**
     * Requests one native ad for the given code; loaded ads are stored in gdtAds for onResume and
     * appended to the adapter.
     */
    private fun loadGdtAd(activity: Activity, code: String) {
        // 创建原生广告位实例
        val unifiedADData = NativeUnifiedAD(context,
                code, object : NativeADUnifiedListener {
            // Failures are only logged; the loading dialog is not dismissed here.
            override fun onNoAD(p0: AdError?) {
                AppLogger.e("adUtilsgdt", p0?.errorCode.toString())
                AppLogger.e("adUtilsgdt", p0?.errorMsg)
            }

            override fun onADLoaded(nativeAD: MutableList<NativeUnifiedADData>) {
                if (nativeAD.isNotEmpty()) {
                    gdtAds.addAll(nativeAD)
                    adapter.addData(nativeAD)

                    // Dismissed only when at least one ad arrived.
                    LoadingDialog.dismiss()
                }
            }
        })
        // 调用loadData方法进行广告加载，并指定加载的广告条数为1
        unifiedADData.loadData(1)

    }


    /**
     *  百度
     */
    private fun loadBaiduAds() {
        // Same config lookup as loadGdtAds, but for ad id "6", feeding loadBaiduAd.
        val adStyles = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""

        if (adStyles?.isNotEmpty() == true) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val adStylesConfigData = JsonParser.fromJson(adStyles, AdConfig2Data.BusData::class.java)
            val stylesList = adStylesConfigData.styles
            stylesList?.forEach { styles ->
                if (styles.style_id == "42") {
                    ads = styles.ads!!
                }
            }
            var reques_ids = ArrayList<String>()
            ads?.let { adList ->
                adList.forEach { ad ->
                    if (ad.ad_id == "6") {
                        reques_ids = ad.remark!!
                        code = ad.code!!
                    }
                }
                if (reques_ids.isNotEmpty()) {
                    reques_ids.forEach { sd ->
                        postDelayed(200L) {
                            loadBaiduAd(this, sd)
                        }
                    }
                } else {
                    loadBaiduAd(this, code)
                }
            }
        }

    }

    /**
     * Loads portrait video ads for the given code; results are added to the adapter and failures
     * are shown as a toast.
     */
    private fun loadBaiduAd(activity: Activity, code: String) {

        val baiduNativeManager = BaiduNativeManager(activity, code)

        baiduNativeManager.loadPortraitVideoAd(RequestParameters.Builder()
            .downloadAppConfirmPolicy(1).build(),
                object : BaiduNativeManager.PortraitVideoAdListener {
                    // Only the first response of a non-empty list is added; the !! requires the
                    // list itself to be non-null.
                    override fun onNativeLoad(p0: MutableList<NativeResponse>?) {
                        if (p0?.isNotEmpty()!!) {
                            adapter.addData(p0[0])
                        }
                    }

                    override fun onNativeFail(p0: Int, p1: String?) {
                        // The toast includes the SDK's message; the log call below needs that
                        // message to be non-null because of the !!.
                        ToastUtils.show("baidu:" + p1)
                        Log.e("adUtilsbaidu", p0.toString())
                        Log.e("adUtilsbaidu", p1!!)
                    }

                    override fun onAdClick() {

                    }

                    override fun onLpClosed() {
                    }

                    override fun onNoAd(p0: Int, p1: String?) {

                    }

                    override fun onVideoDownloadSuccess() {
                    }

                    override fun onVideoDownloadFailed() {
                    }

                })


    }


    /**
     *  穿山甲
     */
    private fun loadCsjExpressAds() {
        // Same config lookup as loadGdtAds, but for ad id "1", feeding loadCsjExpressAd.
        val adStyles = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""

        if (adStyles?.isNotEmpty() == true) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val adStylesConfigData = JsonParser.fromJson(adStyles, AdConfig2Data.BusData::class.java)
            val stylesList = adStylesConfigData.styles
            stylesList?.forEach { styles ->
                if (styles.style_id == "42") {
                    ads = styles.ads!!
                }
            }
            var reques_ids: ArrayList<String> = ArrayList()
            ads?.let { adList ->
                adList.forEach { ad ->
                    if (ad.ad_id == "1") {
                        reques_ids = ad.remark!!
                        code = ad.code!!
                    }
                }

                if (reques_ids.isNotEmpty()) {
                    reques_ids.forEach { sd ->
                        postDelayed(200L) {
                            loadCsjExpressAd(this, sd)
                        }
                    }
                } else {
                    loadCsjExpressAd(this, code)
                }
            }
        }

    }

    /**
     * Requests one express draw ad with deep links enabled; the accepted size is the full screen
     * passed through px2dp because the slot takes dp.
     */
    private fun loadCsjExpressAd(activity: Activity, code: String) {
        // If the ad manager is null the whole request is skipped silently and the dialog stays
        // open.
        AdSdkManager.adManager?.createAdNative(activity)?.loadExpressDrawFeedAd(
                AdSlot.Builder().setCodeId(code)
                        .setSupportDeepLink(true)
                        // 期望的模板广告大小，单位 dp
                        .setExpressViewAcceptedSize(DensityUtils.px2dp(ScreenUtils.getScreenWidth()),
                                DensityUtils.px2dp(ScreenUtils.getScreenHeight()))
                        .setAdCount(1).build(), object : TTAdNative.NativeExpressAdListener {
            override fun onError(errorCode: Int, msg: String?) {
                AppLogger.e("adUtilscsj", errorCode.toString() + "--error--" + msg.toString())
            }

            override fun onNativeExpressAdLoad(
                ads: List<TTNativeExpressAd>?,
            ) {
                // An empty result shows a toast and leaves the loading dialog showing.
                if (ads.isNullOrEmpty()) {
                    ToastUtils.show(" ad is null!")
                } else {
                    // The list is cast to a mutable list because addData takes one.
                    adapter.addData(ads as MutableList<TTNativeExpressAd>)

                    LoadingDialog.dismiss()
                }


            }
        })
    }

    /**
     *  快手
     */
    private fun loadKsAds() {
        // Same config lookup as loadGdtAds, but for ad id "5", feeding loadKsAd.
        val adStyles = SpUtils.getInstance().getString("ad_express_draw_new", "")
        var code = ""

        if (adStyles?.isNotEmpty() == true) {
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            val adStylesConfigData = JsonParser.fromJson(adStyles, AdConfig2Data.BusData::class.java)
            val stylesList = adStylesConfigData.styles
            stylesList?.forEach { styles ->
                if (styles.style_id == "42") {
                    ads = styles.ads!!
                }
            }
            var reques_ids: ArrayList<String> = ArrayList()
            ads?.let { adList ->
                adList.forEach { ad ->
                    if (ad.ad_id == "5") {
                        reques_ids = ad.remark!!
                        code = ad.code!!
                    }
                }

                if (reques_ids.isNotEmpty()) {
                    reques_ids.forEach { sd ->
                        postDelayed(200L) {
                            loadKsAd(this, sd)
                        }
                    }
                } else {
                    loadKsAd(this, code)
                }
            }
        }

    }

    private fun loadKsAd(activity: Activity, code: String) {
        // The code must be a decimal number; anything else makes parseLong throw before any
        // request is made.
        val posId = java.lang.Long.parseLong(code)
        val scene = KsScene.Builder(posId).adNum(1).build()
        KsAdSDK.getLoadManager()?.loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onDrawAdLoad(drawAdList: MutableList<KsDrawAd>?) {
                // Any non-null list, even an empty one, is added and closes the loading dialog.
                if (drawAdList != null) {
                    adapter.addData(drawAdList)
                    LoadingDialog.dismiss()
                }


            }

            override fun onError(code: Int, msg: String?) {
                Log.e("adUtilsks", code.toString())
                // The !! requires a non-null message from the SDK.
                Log.e("adUtilsks", msg!!)
            }


        })


    }

    /**
     *  缩放呼吸动画
     */
    private fun startScaleAnimation(iv: ImageView) {
        // Scales from 100% to 90% around the view's center; with REVERSE and INFINITE one full
        // in-and-out cycle takes 1.6 s and repeats until the animation is cleared.
        val animation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 800L
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        iv.startAnimation(animation)
    }


    /**
     *  获取广告奖励配置
     */
    fun requestAdAwardConfig() {
        adCounter = 0
        val content = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), content)
        // The sign is MD5Coder.encode of the request text with its length appended; e.g. a
        // 20-character body is signed as the body followed by "20".
        val sign = MD5Coder.encode(content + content.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getAdAwardNewConfig(sign, requestBody).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareInfoData>>() {
                override fun onNext(resp: RespDTO<WelfareInfoData>) {
                    // Only the first response inflates the overlay; later responses reuse
                    // floatView and only update its text and timers.
                    if (loadedCount == 0) {
                        // The overlay is attached to whichever activity is on top, not necessarily
                        // this one.
                        val cur_activity = TopActivityUtils.getTopActivity()
                        rootContainer = cur_activity.window.decorView.rootView.findViewById<ViewGroup>(
                                android.R.id.content
                        )
                        this@DrawVideoGromoreActivity.floatView = LayoutInflater.from(context)
                            .inflate(R.layout.float_kkz_layout_gromore, null)
                        rootContainer?.addView(floatView)
                        loadedCount += 1
                    }
                    val tvTips1: TextView? = floatView?.findViewById(R.id.tv_tips1)
                    tvTips1?.text = "等待计时完成"
                    handleRewards(resp.data.busData.rewards, resp.data.busData.basic_config)

                }

            })
    }

    /**
     *  处理奖励
     */
    private fun handleRewards(
            rewards: java.util.ArrayList<WelfareInfoData.Rewards>, basic_config: WelfareInfoData.Basic_Config
    ) {
        // On supported devices a poller updates isPageActive every second by comparing the top
        // activity's name with this class; otherwise the page is always treated as active.
        if (DeviceUtils.isSupported(this@DrawVideoGromoreActivity)) {
            // Any previous poller is disposed first so repeated config responses do not stack
            // pollers.
            awardTimer?.let {
                if (!it.isDisposed) it.dispose()
            }
            awardTimer =
                Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).doOnNext { l ->
                    //获取当前进程活动的activity
                    val topActivity: String = TopActivityUtils.getTopActivityName()
                    isPageActive = topActivity == "com.zaltavia.module_video.DrawVideoGromoreActivity"
                    Log.e("XXXXXX", l.toString())
                }.doOnComplete { }.doOnError { }.subscribe()

        } else {
            isPageActive = true
        }

        // These lookups all return null when the overlay was never inflated, and the ?. calls
        // below then do nothing.
        val flLayout: FrameLayout? = floatView?.findViewById(R.id.fl_progress)
        val flProgress: CircleProgressBar? = floatView?.findViewById(R.id.progress)
        val flTips1: TextView? = floatView?.findViewById(R.id.tv_tips1)
        val flNotes: ImageView? = floatView?.findViewById(R.id.iv_notes)
        flLayout?.visibility = (View.VISIBLE)
        // Only the entry with type_id 5 and ad_id 1 is acted on; its can value picks counting,
        // resting or sold out, and other values change nothing.
        for (lit in rewards) {
            if (lit.type_id == 5 && lit.ad_id == 1) {
                when (lit.can) {
                    0 -> {
                        // The ring's max equals the duration, so progress equals seconds counted.
                        flProgress?.max = (basic_config.kan_kan_zhuan.duration_per)
                        // The old counter is disposed so only one counting timer runs at a time.
                        kanTimer?.let {
                            if (!it.isDisposed) it.dispose()
                        }
                        //领取赚奖励定时任务方法：
                        kanTimer =
                            Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter { adReady && canClaim && isPageActive }
                                .doOnNext { l ->
                                    ++adCounter
                                    // With duration_per 30, the 30th counted tick fills the ring,
                                    // increments completedCount, resets the counter and sets
                                    // adReady false, which blocks further ticks until
                                    // onPageChanged sets it true again.
                                    if (adCounter == basic_config.kan_kan_zhuan.duration_per) {
                                        flProgress?.progress = adCounter
                                        completedCount++
                                        adCounter = 0
                                        adReady = false
                                        Log.e("YYYYY", "111")
                                        // If ClickGuard refuses, no award is requested, yet
                                        // adReady stays false, so counting stays paused until the
                                        // next page change.
                                        if (ClickGuard.isAllowed()) {
                                            Log.e("YYYYY", "22222222")
                                            // The !! requires the progress ring to exist in the
                                            // overlay.
                                            requestAward(flProgress!!)
                                        }
                                    } else {
                                        flProgress?.progress = adCounter
                                        adReady = true
                                    }
                                    Log.e("XXXXXX", l.toString())
                                }.doOnComplete { }.doOnError { }
                                .subscribe()
                    }
                    // For can 1 or 3 the counter stops, the progress ring is hidden and the notes
                    // icon with a rest message is shown.
                    1, 3 -> {
                        kanTimer?.dispose()
                        flLayout?.visibility = View.GONE
                        flNotes?.visibility = View.VISIBLE
                        flTips1?.text = "请休息一下再领取"
                    }
                    // For can 2 the same views change but the text says today's rewards are used
                    // up.
                    2 -> {
                        kanTimer?.dispose()
                        flLayout?.visibility = View.GONE
                        flNotes?.visibility = View.VISIBLE
                        flTips1?.text = "今日已抢完 请明日再来哟"
                    }
                }
            }
        }
    }


    /**
     *  刷新广告
     */
    private fun refreshAds() {
        // Only the draw-feed loader is used here; load-more and event 3012 both come through this
        // method.
        loadTtDrawAd()
    }

    /**
     *  领取看看赚奖励
     */
    private fun requestAward(flProgress: CircleProgressBar) {
        var tagNum: String = awardTag
        Log.e("XXXXXXXXXXaward", tagNum)
        Log.e("YYYYY", "33333")
        StatisticsReporter.report("领取看看赚" + StringLookup.getString("jl_j") + StringLookup.getString("jl_l"))
        canClaim = false
        val content = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), content)
        val sign = MD5Coder.encode(content + content.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getToken(sign, requestBody)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(resp: RespDTO<SkinTokenData>) {
                    // The token is hashed with getSHA256StrJava, cut to characters 10 to 39 (30
                    // chars), hashed again and cut to characters 10 to 49 (40 chars), so each hash
                    // string must be at least 50 characters long.
                    var token = MD5Coder.getSHA256StrJava(resp.data.busData.token)
                    token = token.substring(10, 40)
                    token = MD5Coder.getSHA256StrJava(token)
                    token = token.substring(10, 50)
                    // With awardTag "0", user id 1000 and appId "7", sequence_num is 1000 and
                    // sequence_id is 1107; appId must parse as an Int.
                    val sequence_num: Int = awardTag.toDouble().toInt() + TokenManager.getUseID()
                    val sequence_id: Int = sequence_num + ConfigManager.appId.toInt() + 100
                    // Signs the concatenated strings tag, user id, app id and user id again; the
                    // same example gives "0100071000" as the input to MD5Coder.encode.
                    val task_signs =
                        MD5Coder.encode(awardTag.toDouble().toInt()
                            .toString() + TokenManager.getUseID().toString() + ConfigManager.appId + TokenManager.getUseID().toString())
                    val welfareNewAwardBean =
                        WelfareNewAwardReq2("5", "1", "", token, 0, 0, 1, awardTag.toDouble().toInt(), sequence_id.toInt(), 1, task_signs)
                    val content2 = RetrofitManager.getInstance().getParams(welfareNewAwardBean)
                    val requestBody2 = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), content2)
                    // Uses the same sign scheme as the first request: the body text with its
                    // length appended.
                    val sign2 =
                        MD5Coder.encode(content2 + content2.length)
                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                        .getWelfareAdAward(sign2, requestBody2)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer()).subscribe(object :
                            BaseObserver<RespDTO<WelfareResultInfoData>>() {
                            override fun onNext(resp: RespDTO<WelfareResultInfoData>) {
                                // Event 3043 comes back to this activity's onEvent, which shows
                                // the scroll hint; the ring is reset for the next round.
                                EventBus.getDefault().post(EventMessage<Any>(3043))
                                flProgress.progress = 0
                                // Status -2 or 0 shows the reward dialog with the returned coins,
                                // -1 and -3 show toasts, and any other status only resets the
                                // ring.
                                when (resp.data.busData.coin_status) {
                                    -2, 0 -> {
                                        DoubleAccountDialog2.showDoubleAccountDialog(this@DrawVideoGromoreActivity,
                                                1,
                                                resp.data.busData.coin,
                                                object : DoubleAccountDialog2.DoubleAccountListener {
                                                    override fun complete() {
                                                    }

                                                    override fun showNativeExpress(
                                                        flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout
                                                    ) {
                                                        // The dialog hands over its containers so an express
                                                        // ad can be shown inside it.
                                                        showDialogAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                                                    }

                                                })
                                    }
                                    -1 -> {
                                        ToastUtils.show("未配置")
                                    }
                                    -3 -> {
                                        ToastUtils.show("今日已抢完，请明日再来")
                                    }
                                }

                            }
                        })
                }

            })

    }

    /**
     *  在奖励弹窗中展示信息流广告
     */
    private fun showDialogAd(
        fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout
    ) {
        // Built for whichever activity ActivityManager reports as current, which may be the reward
        // dialog's host rather than this one.
        val manager = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        manager.setOnLoadListener { }
        manager.setOnCloseListener { }
        manager.showNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Each real page switch hides the scroll hint, clears all counting flags and reloads the
     * config, which restarts the counting timer from zero.
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {
        if (oldPosition != newPosition) {
            //切换效果
            showItemLayout(newPosition)
            ll_scroll.visibility = View.GONE
            canClaim = true
            completedCount = 0
            adReady = true
            adCounter = 0
            // Resets adCounter again and replaces kanTimer, so a partly counted duration from the
            // previous page is discarded.
            requestAdAwardConfig()
        }
    }

    override fun onFlingToOtherPosition() {

    }

    override fun onPageDetachedFromWindow(position: Int) {

    }

    override fun onPause() {
        super.onPause()
        // Draw ads are destroyed here only when the activity is finishing; onDestroy runs the same
        // loop over ttDrawAds.
        if (this.isFinishing && ttDrawAds.isNotEmpty()) {
            for (ad in ttDrawAds) {
                ad.destroy()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes every loaded native ad when the page returns to the foreground.
        if (gdtAds.isNotEmpty()) {
            for (ad in gdtAds) {
                ad.resume()
            }
        }
    }


    override fun onDestroy() {
        // Disposes all three timers and clears the references so no tick reaches this activity
        // after destruction.
        super.onDestroy()
        awardTimer?.dispose()
        awardTimer = null
        kanTimer?.dispose()
        kanTimer = null
        extraTimer?.dispose()
        extraTimer = null
        if (ttDrawAds.isNotEmpty()) {
            for (ad in ttDrawAds) {
                ad.destroy()
            }
        }
    }

    //当前Activity eventbus订阅 接收所有的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage<Any>) {
        // Event 3012 reloads ads, 3016 reloads the reward config and 3043, posted after an award,
        // shows the swipe hint; handlers run on the main thread.
        if (eventMessage.code == 3012) {
            refreshAds()
        }
        if (eventMessage.code == 3016) {
            requestAdAwardConfig()
        }
        if (eventMessage.code == 3043) {
            val mParser =
                SVGAParser(context)
            // The hint is shown only while hidden; onPageChanged hides it again, so each new award
            // can show it once more.
            if (ll_scroll.visibility == View.GONE) {
                ll_scroll.visibility = View.VISIBLE
                // Keeps the last frame on screen when playback stops instead of clearing it.
                svg_scroll.clearsAfterStop = false
                mParser.decodeFromAssets(
                        "finger_scroll.svga",
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // Skips playback if the view is gone by the time parsing
                                // completes.
                                svg_scroll?.let {
                                    svg_scroll.setVideoItem(videoItem)
                                    // Starts playback from frame 0 once the parsed animation is
                                    // attached.
                                    svg_scroll.stepToFrame(0, true)
                                }
                            }

                            override fun onError() {}
                        },
                )
                // Every callback is a no-op, so animation events are not used.
                svg_scroll.callback = object : SVGACallback {
                    override fun onPause() {}

                    override fun onFinished() {}

                    override fun onRepeat() {}

                    override fun onStep(frame: Int, percentage: Double) {}
                }
            }
        }
    }
}
