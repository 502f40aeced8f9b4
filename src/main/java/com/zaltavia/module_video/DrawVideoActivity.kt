/*
 * Runs a vertically paged feed of draw-style video ads and a watch timer that turns time spent on
 * each page into coin rewards. loadAllAds starts three loaders; each reads the JSON stored under
 * "ad_express_draw_new", picks its codes from style "42" and appends whatever loads to
 * drawAdapter. Swiping the RecyclerPagerView calls onPageChanged, which binds the matching
 * container and decides whether the new page may count. loadRewardInfo fetches the reward config,
 * adds a floating progress overlay, then calls handleRewards, which starts a one-second ticker
 * that fills the ring while isFirstLoad, canRequest and activityVisible all hold. Reaching
 * totalCount can call requestCoinReward, which clears canRequest until the next page change resets
 * the round and reloads the config.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.LifecycleOwner
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.R
import com.zaltavia.module_video.adapters.DrawAdapter
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.view.MyImageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import app.core.frame.base.event.EventMessage
import app.sound.ActivityManager2 as ActivityManager
import app.core.frame.base.observer.BaseObserver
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
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * RecyclerPagerView reports page switches to this class through OnPageStateChangedListener;
 * onPageChanged drives the reward logic, and the fling and detach callbacks do nothing.
 */
@Route(name = "draw视频测试首页", path = "/moduleCoreVideo/DrawVideoActivity")
class DrawVideoActivity : BaseActivity(), OnPageStateChangedListener {

    /**
     * Vertical and not reversed, so adapter position 0 is the top page and each swipe up moves to
     * the next appended ad.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }
    /**
     * Lazy, so the three overlay views passed to DrawAdapter are looked up by id on first access
     * rather than when the activity is constructed; the layout from getLayoutId has to be in place
     * by then or the lookups find nothing.
     */
    private val drawAdapter: DrawAdapter by lazy {
        DrawAdapter(arrayListOf(), findViewById(R.id.ll_scroll),  findViewById(R.id.svg_scroll),findViewById<LinearLayout>(R.id.ll_double1))
    }

    /**
     * timerDisposable is the once-a-second poll that updates activityVisible, and watchDisposable
     * is the ticker that fills the ring; handleRewards replaces both, and onDestroy disposes and
     * nulls all three.
     */
    var timerDisposable: Disposable? = null
    var watchDisposable: Disposable? = null
    var rewardDisposable: Disposable? = null
    /**
     * Rounds finished toward totalCount, which is complete_count from the reward config. With
     * totalCount 5, the claim step starts once currentCount reaches 5, and onPageChanged sets
     * currentCount back to 0 after a claim has started.
     */
    var currentCount: Int = 0
    var totalCount: Int = 0
    /**
     * Written by updateItemView with the page it just bound; -100 matches no adapter position, so
     * it marks that no page has been shown yet.
     */
    private var currentPosition = -100
    /**
     * Holds every NativeUnifiedADData loaded by loadGdtAd in this instance, alongside the
     * adapter's copy, so onResume can call resume on each.
     */
    private var adList = ArrayList<NativeUnifiedADData>() // 广点通信息流列表
    var currentTag = ""

    /**
     * Counts overlay attachments: 0 until the first loadRewardInfo response adds floatView, then
     * 1, so later responses reuse the same overlay instead of adding another.
     */
    private var pageCount = 0

    /**
     * Recomputed each second by the poll in handleRewards; while it is false the ticker's filter
     * drops ticks, so the ring stops while another activity is on top.
     */
    private var activityVisible = true



    // 保存根布局 ContentView
    private var rootGroup: ViewGroup? = null
    // 悬浮窗布局
    private var floatView: View? = null
    var floatWindowView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.video_fragment_home
    }


    /**
     * These flags are shared by every instance and outlive the activity. initView resets
     * all of them to their starting values.
     */
    companion object{
        /**
         * Incremented once per successful award response in requestCoinReward.
         */
        var coinCount = 0;
        /**
         * Seconds counted toward the current ring; the ticker adds 1 per passing tick and compares
         * the total with duration_per. updateItemView, onPageChanged, loadRewardInfo and a filled
         * ring all set it back to 0.
         */
        var clickCount = 0;
        /**
         * Gate for the ticker: true lets the current page count. A filled ring sets it false, so
         * one page earns at most one round until onPageChanged sets it true again.
         */
        var isFirstLoad = true;
        /**
         * When true, finishing the last round calls requestCoinReward directly; when false, the
         * tip asks for a manual claim instead.
         */
        var isRewardPending = false;
        /**
         * Set false as soon as requestCoinReward starts, which stops the ticker's filter and tells
         * the next onPageChanged to reset the round and reload the reward config.
         */
        var canRequest = true;
        /**
         * Cleared by the close callback in showDialogExpress.
         */
        var isDialogShown = false;
        /**
         * Decides whether onPageChanged shows ll_double1; the ticker sets it when one round
         * remains, and a failed load in showDialogExpress clears it.
         */
        var isExpressShown = false;
        var isAdClickable = true;
    }

    /**
     * The loading dialog closes after 2 seconds at the latest; the first loader that gets ads back
     * closes it sooner.
     */
    override fun initData() {
        StatisticsReporter.instance.report("进入看看赚页面")
        LoadingDialog.show(this);
        LifecycleOwner.postDelayed(this,2000){
            LoadingDialog.dismiss()
        }
        loadAllAds()


    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun initView() {
        coinCount = 0
        clickCount = 0
        isFirstLoad = true
        isRewardPending = false
        canRequest = true
        isDialogShown = false
        isExpressShown = false
        isAdClickable = true
        activityVisible = true
        StatusBarHelper.applyStatusBar(this)

        // 给RecyclerView设置布局管理及适配器
        findViewById<RecyclerPagerView>(R.id.recycler_pager_view).run {
            layoutManager = this@DrawVideoActivity.layoutManager
            adapter = this@DrawVideoActivity.drawAdapter
            addOnPageChangedListener(this@DrawVideoActivity)
        }

        // Pull-down refresh is off, and pulling up at the end requests another batch from every
        // network. The footer closes after a fixed 2 seconds because the loaders report no
        // completion back here, so it closes whether or not ads arrived.
        findViewById<SmartRefreshLayout>(R.id.refresh).run {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadAllAds()
                    LifecycleOwner.postDelayed(this@DrawVideoActivity,2000){
                        this@DrawVideoActivity.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }
                }
            })
        }


    }

    override fun initListener() {

        findViewById<MyImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Starts three independent requests; each appends its results to drawAdapter as they arrive,
     * so pages from different networks interleave in arrival order rather than in a fixed
     * sequence.
     */
    private fun loadAllAds() {
        loadCsjAds()
        loadGdtAds()
        loadKsAds()
    }

    /**
     * Precondition: the holder for position must be bound, because
     * findViewHolderForAdapterPosition returns null otherwise and the cast to BaseViewHolder then
     * throws.
     */
    private fun updateItemView(position: Int) {
        currentPosition = position
        val viewHolder = findViewById<RecyclerPagerView>(R.id.recycler_pager_view).findViewHolderForAdapterPosition(position) as BaseViewHolder
        val data = drawAdapter.getItem(position)
        val videoParent = viewHolder.getView<FrameLayout>(R.id.video_parent)
        val gdtParent = viewHolder.getView<NativeAdContainer>(R.id.gdt_container)
        val baiduParent = viewHolder.getView<FeedPortraitVideoView>(R.id.baidu_container)
        val fl_container = viewHolder.getView<FrameLayout>(R.id.fl)
        val gdtImage = viewHolder.getView<MediaView>(R.id.media)
        // Chooses by the runtime type of the item: TTNativeExpressAd and KsDrawAd show
        // video_parent, NativeUnifiedADData shows gdt_container, and NativeResponse shows fl. Each
        // branch also zeroes clickCount so a new page starts an empty ring. An item of any other
        // type leaves the containers as they were.
        when {
            data is TTNativeExpressAd -> {
                clickCount = 0
                gdtParent.visibility = View.GONE
                videoParent.visibility = View.VISIBLE
                fl_container.visibility = View.GONE

            }

            data is NativeUnifiedADData -> {
                clickCount = 0
                gdtParent.visibility = View.VISIBLE
                videoParent.visibility = View.GONE
                fl_container.visibility = View.GONE


            }

            data is KsDrawAd -> {
                clickCount = 0
                gdtParent.visibility = View.GONE
                videoParent.visibility = View.VISIBLE
                fl_container.visibility = View.GONE

            }

            data is NativeResponse -> {
                clickCount = 0
                gdtParent.visibility = View.GONE
                videoParent.visibility = View.GONE
                fl_container.visibility = View.VISIBLE


                // Binds the response to the portrait video view, resumes it and starts playback,
                // in that order; runOnUiThread runs it at once when already on the main thread and
                // posts it otherwise.
                class BindItemTask(
                    private val videoView: FeedPortraitVideoView,
                    private val responses: NativeResponse
                ) : Runnable {
                    override fun run() {
                        videoView.setAdData(responses)
                        responses.resume()
                        videoView.play()
                    }
                }
                runOnUiThread(BindItemTask(baiduParent, data))
            }
        }

    }


    /**
     * Called for each page switch. Trace with totalCount 5: after a claim has started, canRequest
     * is false, so the counters reset and the reward config is fetched again, which rebuilds the
     * ticker. Otherwise currentCount 3 sets isFirstLoad true so the ticker resumes on the new
     * page, while currentCount 5 leaves it false so nothing more counts until a claim.
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {

        // Without this guard, a repeated report of the same page would rebind it and could reopen
        // counting on a page that already earned its round.
        if (oldPosition == newPosition) return

        updateItemView(newPosition)

        // Both hints are hidden first; ll_scroll comes back through event 3043 or a successful
        // award.
        findViewById<LinearLayout>(R.id.ll_double).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_scroll).visibility = View.GONE

        if (!canRequest) {
            // 允许请求并重置相关参数
            canRequest = true
            currentCount = 0

            isFirstLoad = true
            clickCount = 0
            isRewardPending = false

            loadRewardInfo(findViewById<LinearLayout>(R.id.ll_scroll),findViewById<SVGAImageView>(R.id.svg_scroll),findViewById<LinearLayout>(R.id.ll_double1))

        }else{
            if (currentCount != totalCount) {
                isFirstLoad = true

            }else{
                isFirstLoad = false
            }
        }


        // Reflects the flag the ticker set on the previous page, so ll_double1 appears from the
        // page after the round that leaves one round to go.
        if (isExpressShown){
            findViewById<LinearLayout>(R.id.ll_double1).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_double1).visibility = View.GONE
        }

    }

    override fun onFlingToOtherPosition() {
    }

    override fun onPageDetachedFromWindow(position: Int) {
    }


    /**
     * Runs on the main thread. Code 3012 reloads ads from every network, 3016 fetches the reward
     * config again, and 3043, which the ticker posts after a round that is not the last, shows the
     * swipe hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any?>) {
        if (event.code == 3012) {
            loadAllAds()
        }
        if (event.code == 3016) {
            loadRewardInfo(findViewById<LinearLayout>(R.id.ll_scroll),findViewById<SVGAImageView>(R.id.svg_scroll),findViewById<LinearLayout>(R.id.ll_double1))
        }
        if (event.code == 3043) {

            var parser = SVGAParser(context);


            // The check keeps a second 3043 from decoding the animation again while the hint is
            // already visible. clearsAfterStop set to false keeps the last frame on screen when
            // playback stops, and stepToFrame(0, true) plays from the first frame.
            if (findViewById<LinearLayout>(R.id.ll_scroll).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_scroll).visibility = View.VISIBLE
                findViewById<SVGAImageView>(R.id.svg_scroll).clearsAfterStop = false
                parser.decodeFromAssets("finger_scroll.svga",object:SVGAParser.ParseCompletion{
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // Decoding completes in a callback, so the view is looked up again and
                        // checked for null before use.
                        if (findViewById<SVGAImageView>(R.id.svg_scroll) != null){
                            findViewById<SVGAImageView>(R.id.svg_scroll).setVideoItem(videoItem)
                            findViewById<SVGAImageView>(R.id.svg_scroll).stepToFrame(0,true)

                        }
                    }

                    override fun onError() {
                    }
                })

                findViewById<SVGAImageView>(R.id.svg_scroll).callback = object : SVGACallback {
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

    override fun onPause() {
        super.onPause()
    }

    /**
     * Resumes every GDT item this instance has loaded, not only the visible one.
     */
    override fun onResume() {
        super.onResume()
        if (adList.isNotEmpty()){
            for (data in adList) {
                data.resume()
            }
        }
    }

    /**
     * Trace with styles [{style_id 41}, {style_id 42, ads [...]}]: ads comes from the second
     * entry, then the entry with ad_id 1 supplies remark and code. In both loops a later match
     * overwrites an earlier one. A non-empty remark list sends one request per code, each after
     * the same 200 ms delay, so they fire together; an empty list sends the single code instead.
     */
    private fun loadCsjAds()  {
        val admsg = SpUtils.getInstance().get("ad_express_draw_new", "")
        // A missing or empty stored config skips every request from this loader.
        if (!admsg.isNullOrEmpty()){
            val adConfigData: AdConfig2Data.BusData = JsonParser.fromJson(admsg, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            // 使用 for 循环来迭代数组中的所有元素
            val styles2 =adConfigData.styles
            if (styles2 != null)

                for (i in styles2.indices) {
                    if (styles2[i].style_id=="42"){
                        ads = styles2[i].ads!!

                    }
                }
            var remarks = arrayListOf<String>()
            var codes = "";
            if (ads != null) {
                for (i in ads) {
                    if (i.ad_id=="1"){
                        remarks = i.remark!!
                        codes = i.code!!
                    }

                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        LifecycleOwner.postDelayed(this,200){
                            loadCsjExpressAd(this, index)
                        }
                    }

                } else {
                    loadCsjExpressAd(this, codes)
                }
            }
        }
    }

    /**
     * Requests one express draw ad whose accepted size is the full screen converted to dp; the
     * activity argument is the one handed to createAdNative, and a null manager or native skips
     * the call through the safe calls.
     */
    private fun loadCsjExpressAd(activity: Activity, code: String) {
        AdSdkManager.getAdManager()?.createAdNative(activity)?.loadExpressDrawFeedAd(
            AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(
                    DensityUtils.px2dp(ScreenUtils.getScreenWidth()).toFloat(),
                    DensityUtils.px2dp(ScreenUtils.getScreenHeight()).toFloat()
                )
                .setAdCount(1)
                .build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, msg: String?) {
                    AppLogger.error("adUtilscsj","$code--error--$msg");
                }

                // A null or empty list shows a toast and leaves the adapter unchanged; otherwise
                // every returned ad becomes its own page and the loading dialog closes.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads == null || ads.isEmpty()) {
                        ToastUtils.showToast(" ad is null!")
                        return
                    }
                    drawAdapter.addData(ads)
                    LoadingDialog.dismiss()
                }
            }
        )
    }



    /**
     * Same selection as loadCsjAds, taking the entry with ad_id 2 and loading each code through
     * loadGdtAd.
     */
    private fun loadGdtAds()  {
        val admsg = SpUtils.getInstance().get("ad_express_draw_new", "")
        if (!admsg.isNullOrEmpty()){
            val adConfigData: AdConfig2Data.BusData = JsonParser.fromJson(admsg, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            // 使用 for 循环来迭代数组中的所有元素
            val styles2 =adConfigData.styles
            if (styles2 != null)

                for (i in styles2.indices) {
                    if (styles2[i].style_id=="42"){
                        ads = styles2[i].ads!!
                    }
                }
            var remarks = arrayListOf<String>()
            var codes = "";
            if (ads != null) {
                for (i in ads) {
                    if (i.ad_id=="2"){
                        remarks = i.remark!!
                        codes = i.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        LifecycleOwner.postDelayed(this,200){
                            loadGdtAd(this, index)
                        }
                    }

                } else {
                    loadGdtAd(this, codes)
                }
            }
        }
    }

    /**
     * Loaded items go both to the adList field and to the adapter; onResume relies on the field
     * copy.
     */
    private fun loadGdtAd(activity: Activity, code: String){
        val adListener: NativeADUnifiedListener = object : NativeADUnifiedListener {
            override fun onADLoaded(adList: MutableList<NativeUnifiedADData>) {
                //成功加载广告后，需要渲染广告视图方能展示广告
                if (adList.isNullOrEmpty()) {

                } else {
                    // Qualified with the activity because the listener parameter has the same name
                    // and would otherwise shadow the field.
                    this@DrawVideoActivity.adList.addAll(adList)
                    drawAdapter.addData(adList)
                    LoadingDialog.dismiss()
                }

            }

            override fun onNoAD(adError: AdError?) {
                AppLogger.error("adUtilsgdt",adError?.errorCode.toString())
                AppLogger.error("adUtilsgdt",adError?.errorMsg)
            }



        }
        val advId = code
        val adManager = NativeUnifiedAD(context, advId, adListener)
        // loadData(1) asks for one ad per code.
        adManager.loadData(1)

    }
    /**
     * Same selection as loadCsjAds, taking the entry with ad_id 5 and loading each code through
     * loadKsDrawAd.
     */
    private fun loadKsAds()  {
        val admsg = SpUtils.getInstance().get("ad_express_draw_new", "")
        if (!admsg.isNullOrEmpty()){
            val adConfigData: AdConfig2Data.BusData = JsonParser.fromJson(admsg, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            // 使用 for 循环来迭代数组中的所有元素
            val styles2 =adConfigData.styles
            if (styles2 != null)

                for (i in styles2.indices) {
                    if (styles2[i].style_id=="42"){
                        ads = styles2[i].ads!!

                    }
                }
            var remarks = arrayListOf<String>()
            var codes = "";
            if (ads != null) {
                for (i in ads) {
                    if (i.ad_id=="5"){
                        remarks = i.remark!!
                        codes = i.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        LifecycleOwner.postDelayed(this,200){
                            loadKsDrawAd(this, index)
                        }
                    }

                } else {
                    loadKsDrawAd(this, codes)
                }
            }
        }
    }



    private fun loadKsDrawAd(activity: Activity, code: String) {
        // The code must be a decimal number. An empty or non-numeric value loads nothing.
        val posId = code.toLongOrNull() ?: return
        // adNum(1) requests a single draw ad for this position id.
        val scene = KsScene.Builder(posId).adNum(1).build()

        // When getLoadManager returns null, the safe call makes no request.
        KsAdSDK.getLoadManager()?.loadDrawAd(
            scene,
            object : KsLoadManager.DrawAdListener {
                override fun onError(code: Int, msg: String?) {
                    Log.e("adUtilsks", "$code")
                    Log.e("adUtilsks", msg!!)
                }

                // A null list is ignored; a non-null list, even an empty one, goes to the adapter
                // and closes the loading dialog.
                override fun onDrawAdLoad(ads: MutableList<KsDrawAd>?) {

                    if (ads != null) {
                        drawAdapter.addData(ads)
                        LoadingDialog.dismiss()
                    }

                }
            })
    }

    /**
     * Same selection as loadCsjAds, taking the entry with ad_id 6 and loading each code through
     * loadBaiduAd.
     */
    private fun loadBaiduAds()  {
        val admsg = SpUtils.getInstance().get("ad_express_draw_new", "")
        if (!admsg.isNullOrEmpty()){
            val adConfigData: AdConfig2Data.BusData = JsonParser.fromJson(admsg, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            // 使用 for 循环来迭代数组中的所有元素
            val styles2 =adConfigData.styles
            if (styles2 != null)

                for (i in styles2.indices) {
                    if (styles2[i].style_id=="42"){
                        ads = styles2[i].ads!!

                    }
                }
            var remarks = arrayListOf<String>()
            var codes = "";
            if (ads != null) {
                for (i in ads) {
                    if (i.ad_id=="6"){
                        remarks = i.remark!!
                        codes = i.code!!
                    }
                }
                if (remarks.isNotEmpty()) {
                    for (index in remarks) {
                        LifecycleOwner.postDelayed(this,200){
                            loadBaiduAd(this, index)
                        }
                    }

                } else {
                    loadBaiduAd(this, codes)
                }
            }
        }
    }
    /**
     * Loads portrait video ads for one code; only the first response of a batch is added, whereas
     * the other loaders append the whole list.
     */
    private fun loadBaiduAd(activity: Activity, code: String) {
        var mBaiduVideoAd = BaiduNativeManager(activity, code)

        mBaiduVideoAd.loadPortraitVideoAd( RequestParameters.Builder().downloadAppConfirmPolicy(1).build(),object : BaiduNativeManager.PortraitVideoAdListener{
            override fun onNativeLoad(ads: MutableList<NativeResponse>?) {
                // 展示广告
                if (ads?.isNotEmpty()!!) {
                    drawAdapter.addData(ads[0])

                }
            }

            override fun onNativeFail(errorCode: Int, message: String?) {
                ToastUtils.showToast( "baidu:${message}")
                Log.e("adUtilsbaidu","$errorCode")
                Log.e("adUtilsbaidu",message!!)
            }

            override fun onAdClick() {

            }

            override fun onVideoDownloadFailed() {

            }

            override fun onVideoDownloadSuccess() {

            }

            override fun onLpClosed() {

            }

            override fun onNoAd(errorCode: Int, message: String?) {

            }

        })

    }




    /**
     * Pulses iv around its centre between full and 90 percent size: 800 ms shrinking, then 800 ms
     * back with REVERSE, repeating without end, so one full pulse takes 1600 ms.
     */
    private fun startPulseAnimation(iv: ImageView ) {

        val scaleAnimation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 800
        scaleAnimation.fillAfter = true
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        iv.startAnimation(scaleAnimation)
    }


    /**
     * The dialog manager is built on the activity ActivityManager reports as current and fills the
     * four containers handed over by DoubleAccountDialog2. A load callback with isSuccess false
     * clears isExpressShown, so the next page change hides ll_double1; a close callback with
     * isSuccess true clears isDialogShown.
     */
    private fun showDialogExpress(fl_layout: FrameLayout, fl_container: FrameLayout,fl_layout_csj:FrameLayout, fl_container_csj: FrameLayout) {

        val mLoadingDialog = DialogNativeExpressManager(ActivityManager.getInstance().currentActivity())
        mLoadingDialog.setExpressCallback(object : NativeExpressCallback {
            override fun nativeExpressCallbackA(mTTAd: TTNativeExpressAd?, mGdt: NativeUnifiedADData?, mKs: KsDrawAd?, mBd: NativeResponse?, isSuccess: Boolean?) {
                if (isSuccess == false) {
                    isExpressShown = false
                }
            }
        })
        mLoadingDialog.setCloseCallback(object : NativeExpressCallback {
            override fun nativeExpressCallbackA(mTTAd: TTNativeExpressAd?, mGdt: NativeUnifiedADData?, mKs: KsDrawAd?, mBd: NativeResponse?, isSuccess: Boolean?) {
                if (isSuccess == true) {
                    isDialogShown = false
                }
            }
        })
        mLoadingDialog.show(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
    }

    /**
     * Each subscription is disposed so no tick runs against this activity's views after it is
     * gone, and the field is then nulled.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }

        watchDisposable?.let {
            it.dispose()
            watchDisposable = null
        }
        rewardDisposable?.let {
            it.dispose()
            rewardDisposable = null
        }

    }



    /**
     * Fetches the reward config and wires the floating overlay to it. The body is the params JSON,
     * and the sign is the MD5 of params followed by its length: params of 20 characters are signed
     * as MD5(params + "20"). clickCount is zeroed first so the rebuilt ticker starts an empty
     * ring.
     */
    fun loadRewardInfo(ll_scroll: LinearLayout, svg_scroll: SVGAImageView,ll_double: LinearLayout) {
        clickCount = 0
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)

        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getAdAwardNewConfig(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareInfoData>>() {

                override fun onNext(beanRespDTO: RespDTO<WelfareInfoData>) {

                    // The overlay goes into the content frame of whichever activity is on top, and
                    // pageCount limits this to once per instance.
                    if (pageCount == 0) {
                        val window = TopActivityUtils.getTopActivity().window
                        rootGroup =
                            window.decorView.rootView.findViewById<ViewGroup>(android.R.id.content)
                        floatView = LayoutInflater.from(this@DrawVideoActivity.context).inflate(R.layout.float_kkz_layout, null)
                        rootGroup?.addView(floatView)
                        pageCount++
                    }


                    // The three lookups use !!, so the overlay layout must contain progress,
                    // tv_current_num and tv_tips1; DrawAdapter gets the same views that the ticker
                    // updates.
                    drawAdapter.bindViews(floatView?.findViewById(R.id.progress)!!,floatView?.findViewById(R.id.tv_current_num)!!,floatView?.findViewById(R.id.tv_tips1)!!)
                    floatView?.findViewById<TextView>(R.id.tv_tips1)?.text = "等待计时完成"

                    // handleRewards must come after the overlay setup, because it reads its views
                    // from floatView.
                    handleRewards(beanRespDTO.data.busData.rewards,beanRespDTO.data.busData.basic_config)

                }

            })
    }





    /**
     * canRequest is cleared before any network work so the ticker stops counting at once. Two
     * requests run in sequence: first a token, then the award request, which carries a key derived
     * from that token.
     */
    private fun requestCoinReward(progressBar: CircleProgressBar, tvCurrentNum: TextView) {
        StatisticsReporter.instance.report("领取看看赚"+ StringLookup.lookup("jl_j")+StringLookup.lookup("jl_l"))

        canRequest = false
        val params = RetrofitManager.getInstance().getParams(null)
        val productBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        //进行网络请求
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getToken(sign,productBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {

                override fun onNext(beanRespDTO: RespDTO<SkinTokenData>) {
                    var key = beanRespDTO.data.busData.token
                    var encryptKey = key
                    // Derivation: hash the token and keep characters 10 to 39 (30 characters),
                    // then hash that and keep characters 10 to 49 (40 characters); the second
                    // substring needs a hash string of at least 50 characters.
                    encryptKey = MD5Coder.getSHA256StrJava(encryptKey)
                    encryptKey = encryptKey.substring(10, 40)
                    encryptKey = MD5Coder.getSHA256StrJava(encryptKey)
                    encryptKey = encryptKey.substring(10, 50)

                    val welfareAdAwardReq = WelfareNewAwardReq("5","1", "", encryptKey,0, SpUtils.getInstance().get("key_welfare_from",1))
                    val params = RetrofitManager.getInstance().getParams(welfareAdAwardReq)
                    val productBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                    // Signed the same way as in loadRewardInfo, with params built from the award
                    // request.
                    val sign = MD5Coder.encode(params + params.length)
                    //进行网络请求
                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getWelfareAdAward(sign, productBody)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                            // Every response resets the ring display and shows ll_scroll;
                            // coin_status then picks the follow-up: -1 and -3 show a toast, 0 and
                            // -2 open the double-reward dialog, and other values do nothing more.
                            // canRequest stays false here until the next onPageChanged restores
                            // it.
                            override fun onNext(beanRespDTO1: RespDTO<WelfareResultInfoData>) {
                                coinCount  += 1
                                findViewById<LinearLayout>(R.id.ll_scroll).visibility =View.VISIBLE
                                progressBar.progress = 0
                                tvCurrentNum.text = "0"
                                when (beanRespDTO1.data.busData.coin_status) {
                                    -1 -> {
                                        ToastUtils.showToast("未配置")
                                    }
                                    0, -2 -> {
                                        // The dialog calls showNativeExpress with its own
                                        // containers, which are handed on to showDialogExpress.
                                        DoubleAccountDialog2.showDoubleAccountDialog(this@DrawVideoActivity, 1, beanRespDTO1.data.busData.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                            override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout,fl_layout_csj:FrameLayout, fl_container_csj: FrameLayout) {
                                                showDialogExpress(fl_layout,fl_container, fl_layout_csj,fl_container_csj)
                                            }

                                            override fun complete() {
                                            }
                                        })

                                    }

                                    -3 -> {
                                        ToastUtils.showToast("今日已抢完，请明日再来")
                                    }
                                }
                            }
                        })


                }

            })

    }

    /**
     * Starts up to two one-second timers: a poll that sets activityVisible from the top activity's
     * class name, and the ticker for reward entries with type_id 5 and ad_id 1. Without a network
     * the poll is skipped and activityVisible is forced true, so the ticker's filter does not
     * block on it.
     */
    private fun handleRewards(reward: ArrayList<WelfareInfoData.Rewards>,basicConfig: WelfareInfoData.Basic_Config) {

        if (DeviceUtils.isNetworkAvailable(this@DrawVideoActivity)) {
            if (timerDisposable != null) {
                if (!timerDisposable!!.isDisposed()) {
                    timerDisposable!!.dispose()
                }
            }
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())               // 在IO线程工作
                .observeOn(AndroidSchedulers.mainThread())  // 在UI线程观察
                .doOnNext {  val currentIndex = it

                    val currentActivity = TopActivityUtils.topClassName()
                    activityVisible = currentActivity == "com.zaltavia.module_video.DrawVideoActivity"
                    Log.e("XXXXXX", currentIndex.toString())

                }
                .doOnComplete{
                    Log.e("XXXXXX", "计时完成")

                }
                .doOnError{
                }
                .subscribe()
        } else {
            activityVisible=true
        }

        // These lookups go through floatView?, so with no overlay they are null and the safe-call
        // updates below are skipped.
        val progressBar: FrameLayout? = floatView?.findViewById(R.id.fl_progress)
        val circleProgressBar: CircleProgressBar? = floatView?.findViewById(R.id.progress)
        val tvTips1: TextView? = floatView?.findViewById(R.id.tv_tips1)
        val tvCurrentNum: TextView? = floatView?.findViewById(R.id.tv_current_num)
        val tvSumNum: TextView? = floatView?.findViewById(R.id.tv_sum_num)
        val ivNotes: ImageView? = floatView?.findViewById(R.id.iv_notes)

        progressBar?.visibility = View.VISIBLE

        // Only entries with type_id 5 and ad_id 1 act, and other entries are ignored. If several
        // entries match, each one runs in turn, and the ticker from the last one is the one kept.
        reward.forEach { items ->
            if (items.type_id == 5) {
                if (items.ad_id == 1) {

                    watchDisposable?.dispose()
                    when (items.can) {
                        // Ring size and round target come from kan_kan_zhuan: duration_per 15
                        // gives a 15-tick ring, and complete_count 5 gives five rounds.
                        0 -> {
                            circleProgressBar?.max  = basicConfig.kan_kan_zhuan.duration_per
                            totalCount = basicConfig.kan_kan_zhuan.complete_count
                            tvCurrentNum?.text = "$currentCount"
                            tvSumNum?.text = "$totalCount"


                            watchDisposable?.let {
                                if (!it.isDisposed) {
                                    it.dispose()
                                }
                            }


                            // Ticks reach doOnNext only while isFirstLoad, canRequest and
                            // activityVisible all hold. With duration_per 15, ticks 1 to 14 move
                            // the ring to clickCount; tick 15 fills it, adds a round, zeroes
                            // clickCount and clears isFirstLoad, which blocks further ticks until
                            // onPageChanged reopens counting.
                            watchDisposable =Observable
                                    .interval(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())               // 在IO线程工作
                                    .observeOn(AndroidSchedulers.mainThread())  // 在UI线程观察
                                    .filter {
                                        // 第一次点击并且不在请求状态
                                        isFirstLoad
                                                && canRequest
                                                && activityVisible
                                    }
                                    .doOnNext{


                                            // 设置点击数+1
                                            clickCount = clickCount + 1
                                            // 判断是否达到总点击要求
                                            if (clickCount == basicConfig.kan_kan_zhuan. duration_per) {

                                                // 进度条走满
                                                circleProgressBar?.progress = clickCount
                                                // 完成次数+1
                                                currentCount += 1

                                                tvCurrentNum?.text = "$currentCount"
                                                clickCount = 0
                                                isFirstLoad = false
                                            // Last round reached: with isRewardPending set the
                                            // reward is requested at once, otherwise the tip asks
                                            // for a claim. Either way the ticker stays blocked
                                            // because isFirstLoad is now false.
                                            if (currentCount  >= totalCount) {
                                                if (isRewardPending) {
                                                    // 可以直接领取奖励
                                                    tvTips1?.text = StringLookup.lookup("rw_r")+ StringLookup.lookup("rw_w") + "完成"
                                                    isExpressShown = false
                                                    // requestCoinReward runs only when
                                                    // ClickGuard.isAllowed() returns true.
                                                    if (ClickGuard.isAllowed()) {
                                                        requestCoinReward(circleProgressBar!!, tvCurrentNum!!)
                                                    }
                                                } else {
                                                    tvTips1?.text = StringLookup.lookup("rw_r")+ StringLookup.lookup("rw_w") + "完成，点击下方领奖"
                                                }
                                            } else {
                                                // 未达到上限
                                                isExpressShown = currentCount - totalCount >= -1 // 上限-1显示插屏
                                                // The line above sets isExpressShown when one round
                                                // is left: totalCount 5 with currentCount 4 gives
                                                // -1, so true, while currentCount 3 gives -2, so
                                                // false. The ring is then reset and hidden, and
                                                // event 3043 shows the swipe hint.
                                                tvTips1?.text = "向上滑动下一个"
                                                circleProgressBar?.progress = 0
                                                progressBar?.visibility = View.GONE
                                                EventBus.getDefault().post(EventMessage<Any>(3043))
                                            }
                                            } else {
                                                // 定时未完成，更新进度条
                                            circleProgressBar?.progress = clickCount
                                            isFirstLoad = true
                                        }
                                        Log.e("XXXXXX", it.toString())

                                    }

                                    .doOnComplete{
                                        Log.e("XXXXXX", "广告全部完成")

                                    }
                                    .doOnError{
                                    }
                                    .subscribe()

                        }

                        // For can values 1 and 3 the ring is hidden and no timer is started. A
                        // watch timer from an earlier call was disposed above.
                        1, 3 -> {
                            tvTips1?.text = "请休息一下再领取"
                            ivNotes?.visibility = View.VISIBLE
                            progressBar?.visibility = View.GONE
                        }

                        2 -> { // 已领完
                            ivNotes?.visibility = View.VISIBLE
                            progressBar?.visibility = View.GONE
                            tvTips1?.text = "今日已抢完 请明日再来哟"

                        }
                    }
                }
            }
        }
    }
}
