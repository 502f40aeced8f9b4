/*
 * Shows the signed-in user's profile page in the commerce module and lets the user link a WeChat
 * account or log out. When the fragment becomes visible it asks the view model to reload user
 * info. The LiveData observer registered in observeData then fills the avatar, name, ID, balance
 * and bsn fields and switches between the info block and the login prompt. Tapping the login
 * prompt runs a WeChat authorization and posts the returned profile as a signed JSON body.
 * Depending on the server reply, it then either leaves through a routed activity or reloads user
 * info. Every button handler except the login prompt's is a private singleton object attached in
 * initListener.
 */
package com.zaltavia.module_e_commerce.ui.module_1.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.channel.packer.reader.ChannelHelper
import app.sound.ARouterHelper
import app.core.frame.base.observer.BaseObserver
import app.core.share.ShareHelper
import app.text.AppContextHolder
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BindWechatCodeData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_HomeAdapter
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory as HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.e_commerce_fragment_mine.*
import okhttp3.MediaType
import okhttp3.RequestBody

class E_C_MineFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = E_C_MineFragment()
    }

    val adapter: E_C_HomeAdapter = E_C_HomeAdapter(arrayListOf<E_C_HomeData.Item>())


    override fun getLayoutId(): Int {
        return R.layout.e_commerce_fragment_mine
    }

    /**
     * Runs on every visibility change, so each return to this page issues a new loadUserInfo call.
     * The safe call does nothing while viewModel is null. Results reach the screen only through
     * the observer set up in observeData.
     */
    override fun onVisibilityChanged(isViewDestroyed: Boolean?) {
        super.onVisibilityChanged(isViewDestroyed)
        viewModel?.loadUserInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each label is assembled from two to four StringLookup fragments, with fixed prefix or
        // suffix text around them, rather than from a single resource.
        tv_tx1.text = "可${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}   ￥"
        btn_withdraw.text = "${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}"
        tv_tx2.text = "已${StringLookup.get("tx_t")}${StringLookup.get("tx_x")}(元)"
        tv_jb.text = "${StringLookup.get("jb_j")}${StringLookup.get("jb_b")}${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}(个)"

        // Reads the build channel with "default" as the fallback. Only an exact match on this one
        // channel name hides the contact button. INVISIBLE keeps the button's layout space, so
        // neighbouring views do not shift.
        if (ChannelHelper.getChannel(AppContextHolder.getContext(), "default") == "xiaomi") {
            btn_contact_us.setVisibility(View.INVISIBLE)
        } else {
            btn_contact_us.setVisibility(View.VISIBLE)
        }
    }

    override fun observeData() {
        // Each emitted BusData overwrites every profile field. The coin balance and bsn values are
        // shown as returned, with no formatting.
        viewModel?.getUserInfoEvent()?.observe(this, Observer<UserBaseInfoRsp.BusData> { data ->
            Glide.with(img_head)
                .load(data.getHeadimgurl()).into(img_head)
            tv_name.text = data.getNickname()
            tv_id.text = "ID：${data.getId()}"
            tv_all_price.text = data.getCoin_balance()
            tv_bsn.text = data.getBsn()
            // An empty openid puts the page in the unlinked state: the info block is hidden and
            // the login prompt is shown. Because tv_login is GONE otherwise, its tap handler below
            // can only fire in this state.
            if (data.getOpenid().isEmpty()) {
                ll_info.visibility = View.GONE
                tv_login.visibility = View.VISIBLE
            } else {
                ll_info.visibility = View.VISIBLE
                tv_login.visibility = View.GONE
            }
        })
    }

    /**
     * The non-null assertion throws NullPointerException if getInstance returns null.
     * requireActivity throws if the fragment is not attached.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory
        .getInstance(requireActivity().application)!!

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initListener() {
        btn_withdraw.setOnClickListener(WithdrawClickListener)
        btn_order.setOnClickListener(OrderClickListener)
        btn_collect.setOnClickListener(CollectClickListener)
        btn_about_us.setOnClickListener(AboutUsClickListener)
        btn_ysxieyi.setOnClickListener(PrivacyAgreementClickListener)
        btn_yhxy.setOnClickListener(UserAgreementClickListener)
        btn_write_off.setOnClickListener(WriteOffClickListener)
        btn_feedback.setOnClickListener(FeedbackClickListener)
        btn_contact_us.setOnClickListener(ContactUsClickListener)
        btn_updata.setOnClickListener(UpdateClickListener)
        // Starts WeChat authorization. Only onComplete does any work, so an authorization that
        // errors or is cancelled leaves the screen unchanged.
        tv_login.setOnClickListener { view ->
            ShareHelper.authorize(requireActivity(), SHARE_MEDIA.WEIXIN,
                object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {}
                    override fun onComplete(
                        platform: SHARE_MEDIA?,
                        action: Int,
                        data: Map<String, String>
                    ) {
                        // Each field is read by key from the map the auth SDK hands back. A
                        // missing key yields null, which is passed into the request unchanged. The
                        // gender test below also falls to 2 for null.
                        val openid = data["openid"]
                        val nickname = data["name"]
                        val avatar = data["profile_image_url"]
                        val sex = data["gender"]
                        val unionid = data["unionid"]
                        // gender: 1 = male, 2 = otherwise
                        val req = BindWechatCodeReq(
                            openid, nickname, avatar, if (sex == "男") {
                                1
                            } else {
                                2
                            }, unionid
                        )
                        // getParams turns the request into one string. That string is both the
                        // JSON body and the signature input, so both must be built from this same
                        // content1.
                        val content1 =
                            RetrofitManager.getInstance().getParams(req)
                        val requestBody = RequestBody.create(
                            MediaType.get(
                                RetrofitManager.JsonMediaType
                            ), content1
                        )
                        // The signature is the MD5 of the body followed by its length in decimal.
                        // For example, the 7-character body {"a":1} is hashed as {"a":1}7.
                        val sign =
                            MD5Coder.encode(content1 + content1.length)
                        // Both transformers are applied before subscribing. Only onNext is
                        // overridden, so failures go to whatever BaseObserver does with them.
                        RetrofitManager.getInstance().getmRetrofit()
                            .create(CommonService::class.java)
                            .bindWxCode(sign, requestBody)
                            .compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object :
                                BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {
                                override fun onNext(value: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                                    val data = value.data.busData
                                    // When the server sets reload, the stored token is overwritten
                                    // with an empty string, the app routes to
                                    // /zaltavia/LucencyActivity, and the host activity is
                                    // finished. The safe call skips finishing if the fragment is
                                    // already detached. Otherwise user info is reloaded, so the
                                    // observer can redraw the profile with the bound account.
                                    if (data.getReload()) {
                                        TokenManager.saveToken("")
                                        ARouterHelper.navigate("/zaltavia/LucencyActivity")
                                        activity?.finish()
                                    } else {
                                        viewModel.loadUserInfo()
                                    }
                                }
                            })

                    }

                    override fun onError(
                        platform: SHARE_MEDIA?,
                        action: Int,
                        t: Throwable?
                    ) {
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}
                })
        }
        tv_logout.setOnClickListener(LogoutClickListener)
        btn_recommend_setting.setOnClickListener(RecommendSettingClickListener)
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    private object WithdrawClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object OrderClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object CollectClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object AboutUsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object PrivacyAgreementClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object UserAgreementClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object WriteOffClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object FeedbackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object ContactUsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object RecommendSettingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    private object UpdateClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Always shows the same fixed message; no version check happens here.
            ToastUtils.show("已经是最新版本了")
        }
    }

    private object LogoutClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Clears the entire login_data_file preference store, not just one key, and then
            // routes to the login module. Neither this fragment nor its activity is finished here.
            SpUtils.getInstance("login_data_file").clear()
            ARouterHelper.navigate("/moduleLogin/main2")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
