/*
 * Shows a daily sign-in page where the user claims one reward per day and sees whether today's
 * claim is still open. On each visibility change, refreshSignState asks the server about the claim
 * and switches the button between an active state that starts requestSign and a gray,
 * non-clickable one. Profile data arrives separately through the view model's LiveData.
 * requestSign chains a token call and a claim call, then opens a reward dialog or shows a toast.
 * State-changing paths post EventBus code 3009, which onEvent turns into another refreshSignState,
 * so the button is rebuilt from the server after each action.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ads.gromore.CoinService
import app.core.frame.base.event.EventMessage
import app.sound.ActivityManager2
import app.core.frame.base.observer.BaseObserver
import app.ads.AdConfig
import app.dialog2.DoubleAccountDialog2
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import app.text.image.ImageLoader
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.fragment_skin_sign3.*
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 皮肤签到3页面
 */
class SkinSign3Fragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(): SkinSign3Fragment {
            // No argument Bundle is attached; every value the page shows is fetched at runtime.
            return SkinSign3Fragment()

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_skin_sign3
    }

    /**
     * This runs on every visibility change, not only the first, so the claim state and profile are
     * fetched again whenever the user comes back to the page.
     */
    override fun onFragmentVisible(isViewDestroyed: Boolean?) {
        super.onFragmentVisible(isViewDestroyed)
        refreshSignState()
        mViewModel.loadUserBaseInfo()
    }

    override fun initListener() {

    }

    /**
     * The CoinService flow starts with the id from AdConfig.getFullMediaId() as soon as data init
     * runs; its completion callback posts 3009 so the sign state is refreshed afterwards.
     */
    override fun initData() {
        showSignDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        // The ?. calls skip observing entirely if the view model or its LiveData is null; each
        // emitted BusData replaces the avatar through Glide and overwrites the nickname text.
        mViewModel?.userBaseInfoEvent()?.observe(this, Observer<UserBaseInfoRsp.BusData> {
            Glide.with(img_head).load(it.headimgurl).into(img_head)
            tv_nickname.text = it.nickname
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The texts are assembled from StringLookup results for paired keys and set once here;
        // they are not rebuilt when the sign state refreshes.
        tv_tx.text =
            "签到周期为7天,每日签到可以领取${StringLookup.lookup("jb_j")}${StringLookup.lookup("jb_b")},连续签满7天,累计${StringLookup.lookup("jl_j")}${StringLookup.lookup("jl_l")}${StringLookup.lookup("jb_j")}${StringLookup.lookup("jb_b")}可兑换${StringLookup.lookup("xj_x")}${StringLookup.lookup(
                "xj_j"
            )}${StringLookup.lookup("hb_h")}${StringLookup.lookup("hb_b")}${StringLookup.lookup("tx_t")}${StringLookup.lookup("tx_x")},兑换成功后清零"
        tv_hb.text =
            "天天领${StringLookup.lookup("jl_j")}${StringLookup.lookup("jl_l")}金，连签兑${StringLookup.lookup("hb_h")}${StringLookup.lookup("hb_b")}"
        tv_jb1.text =
            "断签后不可补签,将自动开始新的签到周期,上一周期累计的${StringLookup.lookup("jb_j")}${StringLookup.lookup("jb_b")}自动清零"
        tv_jb2.text =
            "同一用户每天可签到一次,获得的${StringLookup.lookup("jb_j")}${StringLookup.lookup("jb_b")}自动发放到用户${StringLookup.lookup("zh_z")}${StringLookup.lookup("zh_h")},可在个人中心查看"

        // Both images are loaded from remote URLs again each time initView runs.
        ImageLoader.getInstance().loadImage(requireContext(), "http://images.example/files/pfphoto/qiand3bjt.png", iv_bg)
        ImageLoader.getInstance().loadImage(requireContext(), "http://images.example/files/pfphoto/qinad3mk1.png", iv_sign_default)

    }

    /**
     * MineViewModel is created through the factory below.
     */
    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * The !! throws a NullPointerException if MineModelFactory.getInstance returns null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory =
        MineModelFactory.getInstance(requireActivity().application)!!


    /**
     * Delivered on the main thread because the handler ends up updating views in refreshSignState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage<Any>) {
        // Only code 3009 triggers a refresh; every other code is ignored.
        when (message.code) {
            3009 -> {
                refreshSignState()
            }
            else -> {
            }
        }
    }


    fun refreshSignState() {
        // The same id "3" is sent here and, together with the derived token, in the claim request
        // of requestSign.
        val req = RetrofitManager.getInstance().getParams(ZbIdReq("3"))
        val body = RequestBody.create(
            okhttp3.MediaType.get(
                RetrofitManager.JsonMediaType
            ), req
        )
        // The signature is the MD5 encoding of the params string followed by its decimal length;
        // for example, a 42-character params string s is signed as encode(s + "42"). requestSign
        // signs both of its calls the same way.
        val sign = Md5Coder.encode(req + req.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                .skinSignCanGet(sign, body).compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                    override fun onNext(dto: RespDTO<SkinSignData>) {
                        // The response can arrive after the fragment is detached or its view
                        // destroyed; returning early avoids touching the synthetic view references
                        // and requireActivity, which would fail at that point.
                        if (!isAdded || view == null) return
                        // Only can == 1 gives the active state: the counter shows "0", the button
                        // gets the gradient background and a tap starts requestSign. Any other
                        // value, including 0, takes the else branch.
                        if (dto.data.busData.can == 1) {
                            tv_continue_day.text = "0"
                            Glide.with(requireActivity())
                                .load(R.mipmap.skin_sign3_no_sign).into(iv_sign_can)
                            tv_go_sign.setBackgroundResource(R.drawable.shape_gradient_skin_sign3_22dp)
                            tv_go_sign.text = "领取今日${StringLookup.lookup("jl_j")}${StringLookup.lookup("jl_l")}"
                            // Each refresh replaces the previous listener, so one tap starts
                            // exactly one requestSign.
                            tv_go_sign.setOnClickListener {
                                requestSign(
                                    requireContext()
                                )
                            }
                            // setOnClickListener already makes the view clickable; this line also
                            // states it explicitly after the else branch may have cleared it.
                            tv_go_sign.isClickable = true
                        } else {
                            tv_continue_day.text = "1"
                            Glide.with(requireActivity())
                                .load(R.mipmap.skin_sign3_yes_sign).into(iv_sign_can)
                            tv_go_sign.setBackgroundResource(R.drawable.shape_gradient_skin_sign3_gray_22dp)
                            tv_go_sign.text = "已领取今日${StringLookup.lookup("jl_j")}${StringLookup.lookup("jl_l")}"
                            // A listener set by an earlier refresh stays attached, so clearing
                            // isClickable is what stops further taps from reaching it.
                            tv_go_sign.isClickable = false
                        }
                    }
                })
    }

    private fun showSignDialog() {
        CoinService().start(requireContext(), AdConfig.getFullMediaId(), object : CoinService.CoinServiceCallback() {
            override fun complete(i: Int) {
                super.complete(i)
                EventBus.getDefault().post(
                    EventMessage<Any>(
                        3009
                    )
                )
            }

        })
    }

    /**
     * requestSign runs two requests in sequence: the first returns a token, and the second sends
     * the claim with a value derived from that token.
     */
    private fun requestSign(context: Context) {
        // The token request is built with getParams(null), so no request object is added to its
        // params.
        val req = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(
            okhttp3.MediaType.get(
                RetrofitManager.JsonMediaType
            ), req
        )
        val sign = Md5Coder.encode(req + req.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getToken(sign, body).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(response: RespDTO<SkinTokenData>) {
                    // The token is hashed with getSHA256StrJava, characters 10 to 39 are kept (30
                    // chars), that slice is hashed again, and characters 10 to 49 are kept (40
                    // chars). The second hash result must be at least 50 characters long, or
                    // substring throws StringIndexOutOfBoundsException.
                    var token1 =
                            Md5Coder.getSHA256StrJava(response.data.busData.token)
                    token1 = token1.substring(10, 40)
                    token1 = Md5Coder.getSHA256StrJava(token1)
                    token1 = token1.substring(10, 50)
                    // These req, body and sign values shadow the outer ones; the claim request
                    // carries id "3" plus the 40-character derived token.
                    val req = RetrofitManager.getInstance()
                        .getParams(ZbIdReq("3", token1))
                    val body = RequestBody.create(
                        okhttp3.MediaType.get(
                            RetrofitManager.JsonMediaType
                        ), req
                    )
                    val sign = Md5Coder.encode(req + req.length)
                    RetrofitManager.getInstance().getmRetrofit().create(
                        CommonService::class.java
                    )
                            .skinSignGet(sign, body).compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                                override fun onNext(dto: RespDTO<SkinSignData>) {
                                    // Status 0 and -2 open the reward dialog with
                                    // dto.data.busData.coin. Status -3 and -1 show a toast and
                                    // refresh. Any other status does nothing, so the button keeps
                                    // its state until the next refresh.
                                    when (dto.data.busData.coin_status) {
                                        0, -2 -> {
                                            // The dialog uses the context captured when the button
                                            // was tapped, not a fresh requireContext().
                                            DoubleAccountDialog2.showDoubleAccountDialog(context,
                                                1,
                                                dto.data.busData.coin, object :
                                                    DoubleAccountDialog2.DoubleAccountListener {
                                                    // The refresh is posted only when the dialog reports
                                                    // completion, not when it opens, so the button stays
                                                    // active while the dialog is showing.
                                                    override fun complete() {
                                                        EventBus.getDefault().post(
                                                            EventMessage<Any>(
                                                                3009
                                                            )
                                                        )
                                                    }

                                                    // The dialog hands its four containers to
                                                    // showNativeExpressAd, which fills them.
                                                    override fun showNativeExpress(
                                                        fl_layout: FrameLayout,
                                                        fl_container: FrameLayout,
                                                        fl_layout_csj: FrameLayout,
                                                        fl_container_csj: FrameLayout
                                                    ) {
                                                        showNativeExpressAd(
                                                            fl_layout,
                                                            fl_container,
                                                            fl_layout_csj,
                                                            fl_container_csj
                                                        )
                                                    }
                                                })
                                        }
                                        -3 -> {// 今日已抢完
                                            // After the toast, the refresh re-reads the claim
                                            // state from the server instead of changing the button
                                            // locally.
                                            ToastUtils.show("今日已抢完，请明日再来")
                                            EventBus.getDefault().post(
                                                EventMessage<Any>(
                                                    3009
                                                )
                                            )
                                        }
                                        -1 -> { // 未配置
                                            ToastUtils.show("未配置")
                                            EventBus.getDefault().post(
                                                EventMessage<Any>(
                                                    3009
                                                )
                                            )
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            })
                }
            })
    }

    /**
     * The ad is built with ActivityManager2's current activity rather than this fragment's own
     * activity, and it is shown into the containers the dialog supplied. The two last containers
     * are nullable here, although the dialog callback passes non-null ones.
     */
    private fun showNativeExpressAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout?,
        fl_container_csj: FrameLayout?
    ) {
        val activity = ActivityManager2.getInstance().currentActivity()
        val pager =
            DialogNativeExpressManager(
                activity
            )
        // The click, render and close callbacks are all empty, so nothing the ad does feeds back
        // into the sign state.
        pager.setExpressAdListener(
            object : DialogNativeExpressManager.IExpressAdListener {
                override fun onAdClicked(view: View?, nativeAd: GMNativeAd?) {

                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                }

                override fun onRenderFail(view: View?, message: String?, code: Int) {
                }

            }
        )
        pager.setExpressCloseListener(
            object : DialogNativeExpressManager.IExpressCloseListener {
                override fun onClose(position: Int, value: String?, enforce: Boolean) {
                }

            }
        )

        // Showing runs after both listeners are set, so the manager already holds them when the ad
        // loads.
        pager.showExpressAd(
            fl_layout,
            fl_container,
            fl_layout_csj,
            fl_container_csj
        )

    }

    override fun getHeaderLayoutId(): Int = 0


}
