/*
 * Drives a sign-in page: it fills six reward rows with images and labels, wires each row's button
 * to a full-screen ad activity (or, for the fifth, a category request), and keeps a sign-in button
 * in step with the server. Every resume and every 3009 event calls refreshSignStatus, which asks
 * whether signing is open and then either arms the button or shows a coin total. Tapping the armed
 * button runs requestSign, which fetches a token, derives a key from it by double hashing, submits
 * the sign, then shows a reward dialog or a toast. Each handled outcome ends by posting 3009,
 * which onEvent turns back into refreshSignStatus.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import app.base.ad.coin.CoinListener
import app.ads.gromore.CoinService
import app.base.category.api.CategoryService
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ActivityManager2 as ActivityManager
import app.ads.AdConfig
import app.dialog2.DoubleAccountDialog2
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.text.image.ImageLoader
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.CategoryReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_ad.FullScreenVideoADActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view model comes from MineModelFactory, but getVariableId returns 0 and initViewObservable
 * is empty, so the screen reads no view model data and updates its views straight from network
 * callbacks.
 */
class SkinSign2Fragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {
    companion object {
        /**
         * JvmStatic lets Java callers write SkinSign2Fragment.newInstance() without going through
         * Companion; the fragment takes no arguments.
         */
        @JvmStatic
        fun newInstance() = SkinSign2Fragment()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each background or row image loads from its own fixed address into the matching
        // ImageView; iv1..iv6 pair with tv_jb1..tv_jb6 and tv_go1..tv_go6 below.
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2bj.png", requireView().findViewById(R.id.iv_bg))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk1.png", requireView().findViewById(R.id.iv1))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk2.png", requireView().findViewById(R.id.iv2))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk3.png", requireView().findViewById(R.id.iv3))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk4.png", requireView().findViewById(R.id.iv4))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk5.png", requireView().findViewById(R.id.iv5))
        ImageLoader.getInstance().loadImage(requireContext(),"http://cdn.example/files/pfphoto/qiand2mk6.png", requireView().findViewById(R.id.iv6))
        // All six labels get the same text: a fixed "up to +2000" prefix followed by two looked-up
        // strings joined together, resolved at runtime by StringLookup.
        requireView().findViewById<TextView>(R.id.tv_jb1).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
        requireView().findViewById<TextView>(R.id.tv_jb2).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
        requireView().findViewById<TextView>(R.id.tv_jb3).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
        requireView().findViewById<TextView>(R.id.tv_jb4).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
        requireView().findViewById<TextView>(R.id.tv_jb5).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
        requireView().findViewById<TextView>(R.id.tv_jb6).setText("最高+2000"+StringLookup.getString("jb_j")+StringLookup.getString("jb_b"))
    }

    /**
     * Rows 1 to 4 share one handler, row 6 uses an alternate set of ad codes, and row 5 launches
     * no ad but fires reloadCategories.
     */
    override fun initListener() {
        // 3008 is posted with no payload before the jump; the ad code names are fixed, so the same
        // five slots are requested whichever of the first four buttons is tapped.
        requireView().findViewById<TextView>(R.id.tv_go1).setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(3008))
            FullScreenVideoADActivity.jump(it.context, "TRANSITION_AD_CODE", "FEED_AD_CODE",
                fullScreenCode = "FULL_SCREEN_AD_CODE",
                rewardCode = "REWARD_AD_CODE",
                rewardCode2 = "REWARD_AD_CODE_2")
        }
        requireView().findViewById<TextView>(R.id.tv_go2).setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(3008))
            FullScreenVideoADActivity.jump(it.context, "TRANSITION_AD_CODE", "FEED_AD_CODE",
                fullScreenCode = "FULL_SCREEN_AD_CODE",
                rewardCode = "REWARD_AD_CODE",
                rewardCode2 = "REWARD_AD_CODE_2")
        }
        requireView().findViewById<TextView>(R.id.tv_go3).setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(3008))
            FullScreenVideoADActivity.jump(it.context, "TRANSITION_AD_CODE", "FEED_AD_CODE",
                fullScreenCode = "FULL_SCREEN_AD_CODE",
                rewardCode = "REWARD_AD_CODE",
                rewardCode2 = "REWARD_AD_CODE_2")
        }
        requireView().findViewById<TextView>(R.id.tv_go4).setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(3008))
            FullScreenVideoADActivity.jump(it.context, "TRANSITION_AD_CODE", "FEED_AD_CODE",
                fullScreenCode = "FULL_SCREEN_AD_CODE",
                rewardCode = "REWARD_AD_CODE",
                rewardCode2 = "REWARD_AD_CODE_2")
        }
        requireView().findViewById<TextView>(R.id.tv_go5).setOnClickListener {
            reloadCategories()
        }
        requireView().findViewById<TextView>(R.id.tv_go6).setOnClickListener {
            EventBus.getDefault().post(EventMessage<Any>(3008))
            // Differs from rows 1 to 4 only in its transition, full-screen and both reward code
            // names.
            FullScreenVideoADActivity.jump(it.context, "TRANSITION_AD_CODE_2", "FEED_AD_CODE",
                fullScreenCode = "FULL_SCREEN_AD_CODE_2",
                rewardCode = "REWARD_AD_CODE_3",
                rewardCode2 = "REWARD_AD_CODE_4")
        }
    }

    /**
     * Refreshes on every resume so the sign button matches server state after coming back from an
     * ad screen or another page; isViewDestroyed goes only to the superclass.
     */
    override fun onFragmentResume(isViewDestroyed: Boolean?) {
        super.onFragmentResume(isViewDestroyed)
        refreshSignStatus()
    }

    /**
     * Only ad code loading starts here; the sign status is fetched from onFragmentResume instead.
     */
    override fun initData() {
        initAds()
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {

    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_skin_sign2
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The factory is built from the Application, not the activity; the !! throws
        // NullPointerException if getInstance returns null.
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Asks for ad codes under the full media id; only the full-video callback acts, forwarding
     * both codes as a two-item list in a 3008 event. The !! throws NullPointerException if either
     * code arrives null.
     */
    private fun initAds() {
        CoinService().loadAdCodes(requireContext(), AdConfig.getFullMediaId(), object : CoinListener{
            override fun coinFullData(fullVideoCode: String?, rewardId: String?) {
                EventBus.getDefault().post(EventMessage<Any>(3008, arrayListOf(fullVideoCode!!, rewardId!!)))
            }

            override fun coinData(result: String?, interstitialCode: String?) {
            }

            override fun coinSplashData(splashCode: String?) {
            }

        })
    }

    /**
     * MAIN thread mode delivers on the UI thread so refreshSignStatus may touch views; codes other
     * than 3009 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventMessage<Any>) {
        when (messageEvent.code) {
            3009 -> {
                refreshSignStatus()
            }
        }
    }

    /**
     * Each request here signs its body the same way: the JSON params string is joined with its own
     * length and MD5-encoded, so params of 20 characters are encoded as params followed by "20".
     * The body is that same params string sent as JSON.
     */
    fun refreshSignStatus() {
        // ZbIdReq("2") without a key only asks whether signing is open; the signing request later
        // sends the same id together with the derived key.
        val params = RetrofitManager.getInstance().getParams(ZbIdReq("2"))
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .skinSignCanGet(
                MD5Coder.encode(params + params.length),
                RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
            )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(bean: RespDTO<SkinSignData>) {
                    if (view == null) return
                    // can == 1 means signing is open: the label switches to "sign in now" and the
                    // row accepts taps; any other value shows the looked-up prefix plus the
                    // returned coin count and blocks taps.
                    if (bean.data.getBusData().getCan() == 1) {
                        // The view is checked above, since it may be gone by the time the
                        // response arrives.
                        requireView().findViewById<TextView>(R.id.tv_sign).text = "立即签到"
                        // The listener is set again on each refresh; setOnClickListener replaces
                        // the previous one, so taps never trigger more than one sign request.
                        requireView().findViewById<LinearLayout>(R.id.ll_sign).setOnClickListener {
                            requestSign(requireContext())
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_sign).isClickable = true
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_sign).text =
                            "${StringLookup.getString("jb_j") + StringLookup.getString("jb_b") + StringLookup.getString("sy_s") + StringLookup.getString("sy_y")}${bean.data.getBusData().getCoin()}个"
                        // Only isClickable is cleared, so a listener set by an earlier refresh
                        // stays attached while taps are blocked.
                        requireView().findViewById<LinearLayout>(R.id.ll_sign).isClickable = false
                    }
                }

            })
    }

    /**
     * The context is captured at tap time and used to show the reward dialog only after two
     * network round trips finish.
     */
    private fun requestSign(context: Context) {
        // The token request sends params built from null, signed with the same
        // MD5-of-params-plus-length scheme.
        val params = RetrofitManager.getInstance().getParams(null)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getToken(
                MD5Coder.encode(params + params.length),
                RequestBody.create(
                    MediaType.get(RetrofitManager.JsonMediaType), params
                )
            )
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(bean: RespDTO<SkinTokenData>) {
                    // The key is derived in two rounds: the token is hashed with SHA-256,
                    // characters 10 to 39 (30 characters) are hashed again, and characters 10 to
                    // 49 (40 characters) of that second digest become the key; substring throws if
                    // a digest is shorter than 40 or 50 characters.
                    val finalKey = MD5Coder.getSHA256StrJava(MD5Coder.getSHA256StrJava(bean.data.getBusData().getToken())
                        .substring(10, 40)).substring(10, 50)
                    // The sign request is issued only inside the token callback, so it never runs
                    // without a freshly derived key.
                    val signParams = RetrofitManager.getInstance().getParams(ZbIdReq("2", finalKey))
                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                        .skinSignGet(
                            MD5Coder.encode(signParams + signParams.length),
                            RequestBody.create(
                                MediaType.get(RetrofitManager.JsonMediaType),
                                signParams
                            )
                        )
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                            override fun onNext(bean: RespDTO<SkinSignData>) {
                                // coin_status 0 and -2 both open the reward dialog, -3 and -1 show
                                // a toast, and any other value does nothing, so the button stays
                                // as it was until the next refresh.
                                when (bean.data.getBusData().getCoin_status()) {
                                    0, -2 -> {
                                        // Passes 1 and the awarded coin count; the dialog calls
                                        // back to fill its ad frames and to report completion.
                                        DoubleAccountDialog2.showDoubleAccountDialog(
                                            context,
                                            1,
                                            bean.data.getBusData().getCoin(),
                                            object : DoubleAccountDialog2.DoubleAccountListener {
                                                override fun showNativeExpress(
                                                    fl_layout: FrameLayout,
                                                    fl_container: FrameLayout,
                                                    fl_layout_csj: FrameLayout,
                                                    fl_container_csj: FrameLayout
                                                ) {
                                                    // The dialog's four frames are passed unchanged to
                                                    // showNativeExpress3.
                                                    showNativeExpress3(
                                                        fl_layout,
                                                        fl_container,
                                                        fl_layout_csj,
                                                        fl_container_csj
                                                    )
                                                }

                                                // The refresh waits until the dialog completes, so
                                                // the button does not change while the dialog is
                                                // open.
                                                override fun complete() {
                                                    EventBus.getDefault().post(
                                                        EventMessage<Any>(
                                                            3009
                                                        )
                                                    )
                                                }
                                            })
                                    }
                                    -3 -> {
                                        // The toast says today's rewards are all claimed; 3009
                                        // still refreshes the button so it shows the server's
                                        // state.
                                        ToastUtils.show("今日已抢完，请明日再来")
                                        EventBus.getDefault().post(EventMessage<Any>(3009))
                                    }
                                    -1 -> {
                                        // The toast says "not configured", then the same refresh
                                        // follows.
                                        ToastUtils.show("未配置")
                                        EventBus.getDefault().post(EventMessage<Any>(3009))
                                    }
                                }
                            }
                        })
                }
            })

    }

    /**
     * Uses the current activity from ActivityManager rather than this fragment's host, and
     * installs empty listeners for both express types, so load results are not acted on here.
     */
    private fun showNativeExpress3(
        flLayout: FrameLayout,
        flContainer: FrameLayout,
        flLayoutCsj: FrameLayout,
        flContainerCsj: FrameLayout
    ) {
        DialogNativeExpressManager(ActivityManager.getInstance().currentActivity()).apply {
            setExpressListener { }
            setCsjExpressListener { }
        }.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }

    /**
     * Requests page 1 of type-2 categories; the empty onNext drops whatever comes back, so the
     * call changes nothing on this screen.
     */
    private fun reloadCategories() {
        val params = RetrofitManager.getInstance().getParams(
            CategoryReq(
                type = 2,
                page = 1
            ))
        // Same signing, schedulers and exception transformers as every other request in this
        // class, applied in the same order.
        RetrofitManager.getInstance().getmRetrofit().create(
            CategoryService::class.java)
            .getCategoryList(MD5Coder.encode(params + params.length),
                RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType),
                    params))
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(
                object : BaseObserver<Any>() {
                    override fun onNext(t: Any) {
                    }
                }
            )
    }
}
