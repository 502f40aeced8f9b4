/*
 * Builds a profile screen. Each time the fragment becomes visible it asks MineViewModel to load
 * user info. An observer on the user-info event fills the avatar, name, ID and bsn views, and
 * switches between the info block and a login prompt depending on whether openid is empty. A
 * second observer on the version event compares the server version number with the installed
 * version code, then either opens UpdateDialog or shows a toast. Tapping the login prompt runs a
 * WEIXIN authorization through ShareHelper and posts the returned profile to bindWxCode with an
 * MD5 sign. Afterwards it either restarts at LucencyActivity or reloads user info.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.core.share.ShareHelper
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.text.coder.MD5Coder
import app.dialog2.UpdateDialog
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BindWechatCodeData
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.fragment.Mine94Fragment.AboutUsClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.FeedbackClickListener
import com.zaltavia.module_mine.fragment.PrivacyClickListener as PrivacyPolicyClickListener
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.fragment_mine_new4.*
import okhttp3.MediaType
import okhttp3.RequestBody

class MineFragmentNew4 : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    companion object {
        @JvmStatic
        fun create(): MineFragmentNew4 {
            return MineFragmentNew4()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {


    }

    /**
     * Runs on every visibility change, not only the first one, so the profile is requested again
     * each time the screen is shown.
     */
    override fun onFragmentVisible(isViewDestroyed: Boolean?) {
        super.onFragmentVisible(isViewDestroyed)
        mViewModel?.loadUserInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        //获取基本信息
        mViewModel?.getUserInfoEvent()?.observe(this, object : Observer<UserBaseInfoRsp.BusData> {
            override fun onChanged(busData: UserBaseInfoRsp.BusData) {
                busData.apply {
                    Glide.with(img_head).load(headimgurl).into(img_head)
                    tv_name.text = nickname
                    tv_id.text = "ID：$id"
                    tv_bsn.text = bsn
                    // An empty openid is treated as not yet bound: the info block is hidden and
                    // tv_login is shown so the user can start the bind; when a later event carries
                    // an openid, the views swap back.
                    if (openid.isEmpty()) {
                        ll_info.visibility = View.GONE
                        tv_login.visibility = View.VISIBLE
                    } else {
                        ll_info.visibility = View.VISIBLE
                        tv_login.visibility = View.GONE
                    }
                }
            }

        })
        //获取最新版本数据并更新
        mViewModel?.getVersionEvent()?.observe(this, object : Observer<UpdateVersionData.BusData> {
            override fun onChanged(busData: UpdateVersionData.BusData) {
                busData.apply {
                    // The comparison is strictly greater: a server version_number of 12 against an
                    // installed code of 11 opens the dialog, while 12 against 12 falls through to
                    // the "already latest" toast. The download address is a fixed prefix joined
                    // with apk_url.
                    if (version_number > TopActivityUtils.versionCode()) {
                        UpdateDialog.show(requireContext(), "发现新版本", version, version_number, content, "https://downloads.example/" + apk_url, update_type)
                    } else {
                        ToastUtils.show("已是最新版本")
                    }
                }
            }

        })
    }

    override fun initData() {
    }

    /**
     * Most buttons share object listeners declared in other files. btn_updata gets
     * LatestVersionClickListener, which only shows a toast and does not involve the version event
     * observed above.
     */
    override fun initListener() {
        btn_about_us.setOnClickListener(AboutUsClickListener)
        btn_ysxieyi.setOnClickListener(PrivacyPolicyClickListener)
        btn_yhxy.setOnClickListener(UserAgreementClickListener)
        btn_write_off.setOnClickListener(WriteOffClickListener)
        btn_feedback.setOnClickListener(FeedbackClickListener)
        btn_contact_us.setOnClickListener(ContactUsClickListener)
        btn_updata.setOnClickListener(LatestVersionClickListener)
        tv_login.setOnClickListener {
            ShareHelper.authorize(requireActivity(), SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                }

                // Receives the authorized profile as a string map. Any key the platform leaves out
                // reads as null and is passed on as null inside BindWechatCodeReq.
                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>) {
                    val openid = data["openid"]
                    val name = data["name"]
                    val icon = data["profile_image_url"]
                    val gender = data["gender"]
                    // Only a gender of "男" maps to 1; any other text, including a missing value,
                    // maps to 2.
                    val genderstr = if (gender == "男") 1 else 2
                    val unionId = data["unionid"]
                    val param = RetrofitManager.getInstance().getParams(BindWechatCodeReq(openid, name, icon, genderstr, unionId))
                    // The one serialized param string is used both as the JSON body and as the
                    // input to the sign, so the two match. For a param of {"a":1}, which is 7
                    // characters long, the hashed text is {"a":1}7.
                    val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), param)
                    // 签名：请求参数加其长度的 MD5
                    val sign = MD5Coder.encode(param + param.length)
                    // The call passes through both RxAdapter transformers before BaseObserver
                    // receives it. Only onNext is overridden here, so this block reacts only to
                    // successful responses.
                    RetrofitManager.getInstance().getmRetrofit()
                        .create(CommonService::class.java)
                        .bindWxCode(sign, body)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {
                            override fun onNext(response: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                                // When the server sets reload, the stored token is replaced with
                                // an empty string, LucencyActivity is opened and the hosting
                                // activity is finished. Otherwise user info is reloaded, so the
                                // observer above re-runs the openid check and can hide the login
                                // prompt.
                                if (response.data.busData.reload) {
                                    TokenManager.saveToken("")
                                    ARouterHelper.navigate("/zaltavia/LucencyActivity")
                                    // activity is read with a null check because the response can
                                    // arrive after the fragment is no longer attached.
                                    activity?.finish()
                                } else {
                                    mViewModel.loadUserInfo()
                                }
                            }
                        })
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                }

            })
        }
        tv_logout.setOnClickListener(LogoutClickListener)


    }

    override fun getViewModel(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws if getInstance returns null, so the factory must exist before the view
        // model is created.
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_mine_new4
    }

    override fun onBindVariableId(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
