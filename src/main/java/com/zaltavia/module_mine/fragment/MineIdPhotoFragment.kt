/*
 * Builds a profile screen with balance and coin figures, a banner ad and a welfare entry. initView
 * sizes the banner container from the screen width and loads a banner into it through
 * GroMoreAdLoader; the container is hidden if loading fails. On each visibility change the
 * fragment asks MineViewModel for user info, and the user-info observer writes that into the
 * avatar, name, invite code, balance, coins and bsn views. It also fetches a config through
 * RetrofitManagerZjz that shows or hides iv_welfare. Menu rows mostly reuse shared listener
 * objects, while ll1 opens the app market only for a fixed set of channels.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.channel.packer.reader.ChannelHelper
import app.core.ad.banner.GroMoreAdLoader
import app.ad.banner.BannerAdLoader
import app.core.frame.base.observer.BaseObserver
import app.core.market.store.CardImageHelper
import app.text.AppContextHolder
import app.text.DensityUtils
import app.core.util.MoneyFormatter as MoneyUtils
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.fragment.Mine94Fragment.AboutUsClickListener as Menu2ClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CashDetailClickListener as BalanceClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CoinDetailClickListener as CoinsClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.SettingClickListener as Menu5ClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.WithdrawClickListener
import com.zaltavia.module_mine.fragment.PrivacyClickListener as Menu3ClickListener
import com.zaltavia.module_mine.fragment.UserAgreementClickListener as Menu4ClickListener
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.fragment_mine_id_photo.*
import okhttp3.MediaType
import okhttp3.RequestBody

class MineIdPhotoFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {
    var dataHolder: BannerAdLoader? = null

    companion object {
        @JvmStatic
        fun create(): MineIdPhotoFragment {
            return MineIdPhotoFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //提现提示
        tv_withdraw.text = StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")
        tv_jb.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b") + "(个)>"
        tv_yue.text = StringLookup.lookup("ye_y") + StringLookup.lookup("ye_e") + "(元)>"

        // banner 宽高：屏宽减 30dp，宽高比 300:45
        val windowManager = requireActivity().resources.displayMetrics
        // The 30dp margin is subtracted in pixels: on a 1080px-wide screen at density 3 it removes
        // 90px, leaving 990px.
        val widthPixels = windowManager.widthPixels - DensityUtils.dp2px(30f)
        val layoutParams = fl_banner.layoutParams
        layoutParams.width = widthPixels
        // Integer math keeps the 300:45 ratio but truncates: 990 * 45 / 300 = 148.5, which is
        // stored as 148.
        val heightPixels = (widthPixels * 45) / 300
        layoutParams.height = heightPixels
        // Reassigning layoutParams applies the new size to the container before the ad request
        // below.
        fl_banner.layoutParams = layoutParams
        // The loader receives the same width and height converted back to dp, so the requested ad
        // matches the container just sized.
        GroMoreAdLoader.showBanner(requireActivity(), fl_banner, DensityUtils.px2dp(widthPixels), DensityUtils.px2dp(heightPixels), object : GroMoreAdLoader.BannerListener {
            // A failed load hides the container so no empty gap stays on screen; onSuccess makes
            // it visible.
            override fun onError() {
                fl_banner.visibility = View.GONE
            }
            override fun onSuccess(ad: TTNativeExpressAd?) {
                fl_banner.visibility = View.VISIBLE
            }
        })

    }

    /**
     * Both refreshes run on every visibility change, so balance, coins and the welfare entry are
     * fetched again whenever the screen is shown.
     */
    override fun onFragmentVisible(isViewDestroyed: Boolean?) {
        super.onFragmentVisible(isViewDestroyed)
        mViewModel?.loadUserInfo()
        refreshWelfareConfig()
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        mViewModel?.getUserInfoEvent()?.observe(this, object : Observer<UserBaseInfoRsp.BusData> {
            override fun onChanged(busData: UserBaseInfoRsp.BusData) {
                busData.apply {
                    Glide.with(iv_head).load(busData.headimgurl).into(iv_head)
                    tv_name.text = busData.nickname
                    tv_id.text = "邀请码：" + busData.invite_code
                    // The balance goes through MoneyUtils.format, while coin_balance is shown as
                    // the raw string from the response.
                    tv_balance.text = MoneyUtils.format(busData.balance)
                    tv_coins.text = busData.coin_balance
                    tv_bsn.text = busData.bsn
                }
            }

        })
    }

    override fun initData() {
    }

    override fun initListener() {
        // Several listeners are imported under alias names (Menu2 to Menu5, BalanceClickListener,
        // CoinsClickListener), so the alias appears here rather than the declared object name.
        iv_welfare.setOnClickListener(WelfareClickListener)
        ll_balance.setOnClickListener(BalanceClickListener)
        ll_coins.setOnClickListener(CoinsClickListener)
        tv_withdraw.setOnClickListener(WithdrawClickListener)
        ll1.setOnClickListener {
            // 仅以下渠道跳转应用市场
            when (ChannelHelper.getChannel(AppContextHolder.get(), "production")) {
                "huawei", "xiaomi", "oppo", "vivo", "myapp" -> {
                    CardImageHelper.openMarket(requireContext(), requireActivity().packageName)
                }
                else -> {
                    ToastUtils.show("暂未开放")
                }
            }
        }
        ll2.setOnClickListener(Menu2ClickListener)
        ll3.setOnClickListener(Menu3ClickListener)
        ll4.setOnClickListener(Menu4ClickListener)
        ll5.setOnClickListener(Menu5ClickListener)

    }


    override fun getViewModel(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_mine_id_photo
    }

    override fun onBindVariableId(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Calls getZJZConfig with no request parameters and toggles iv_welfare from the returned
     * show_flttz flag. onFragmentVisible calls it on every visibility change.
     */
    fun refreshWelfareConfig() {
        // getParams receives null, so the body is whatever it builds without a request object. The
        // same string is signed below, in the same way as the bind request in the other profile
        // screen.
        val param = RetrofitManagerZjz.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), param)
        // 签名：请求参数加其长度的 MD5
        val sign = MD5Coder.encode(param + param.length)
        RetrofitManagerZjz.getInstance()
            .getmRetrofit()
            .create(CommonService::class.java)
            .getZJZConfig(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ZjzConfigData>>>() {
                override fun onNext(data: RespDTO<BusDataDTO<ZjzConfigData>>) {
                    // A true show_flttz shows the welfare icon and false hides it, so each
                    // response overwrites the icon's previous state.
                    if (data.data.busData.show_flttz) {
                        iv_welfare.visibility = View.VISIBLE
                    } else {
                        iv_welfare.visibility = View.GONE
                    }
                }
            })
    }
}
