/*
 * Profile fragment that fills the user header from the view model and wires the screen's buttons
 * to shared click handlers. It overrides BaseMvvmFragment hooks: initView sets channel-dependent
 * visibility and composed labels, initListener attaches the handlers, and bindUserInfo observes
 * the user-info event. Tapping the login prompt runs a WeChat authorization through ShareHelper
 * and posts the returned profile as a bind request. The response then either empties the saved
 * token, opens another route and finishes the activity, or asks the view model to reload user
 * info. A view-destroyed change also triggers that reload.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory as HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_mine.fragment.PrivacyClickListener
import com.zaltavia.module_mine.fragment.UserAgreementClickListener
import kotlinx.android.synthetic.main.e_commerce_1_fragment_mine.*
import app.channel.packer.reader.ChannelHelper as ChannelReader
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.core.share.ShareHelper
import app.text.AppContextHolder
import app.text.StringLookup
import app.text.coder.MD5Coder as Md5Coder
import okhttp3.MediaType
import okhttp3.RequestBody

class E_C_1_MineFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object Factory {
        @JvmStatic fun newInstance() = E_C_1_MineFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_mine
    }

    /**
     * Reloads user info on every view-destroyed change, whatever the flag value, so the observer
     * registered in bindUserInfo receives fresh data.
     */
    override fun onViewDestroyedChanged(isViewDestroyed: Boolean?) {
        super.onViewDestroyedChanged(isViewDestroyed)
        viewModel?.loadUserInfo()
    }

    override fun initData() {

    }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * The fragment is the lifecycle owner here, so LiveData stops delivering once the fragment is
     * destroyed.
     */
    override fun bindUserInfo() {
        viewModel?.getUserInfoEvent()?.observe(this, Observer<UserBaseInfoRsp.BusData> {
            Glide.with(img_head).load(it.headimgurl).into(img_head)
            tv_name.text = it.nickname
            tv_id.text =  "ID："+it.id.toString()
            tv_bsn.text =  it.bsn

            // Exactly one of the info block and the login prompt is visible: an empty openid shows
            // the prompt, any other value shows the info block.
            if(it.openid.isEmpty()){
                ll_info.visibility=View.GONE
                tv_login.visibility=View.VISIBLE
            }else{
                ll_info.visibility=View.VISIBLE
                tv_login.visibility=View.GONE

            }
        })
    }

    override fun initListener() {
        btn_withdraw.setOnClickListener(WithdrawClickListener)
        btn_order.setOnClickListener(OrderClickListener)
        btn_collect.setOnClickListener(CollectClickListener)
        btn_about_us.setOnClickListener(AboutUsClickListener)
        btn_ysxieyi.setOnClickListener(PrivacyClickListener)
        btn_yhxy.setOnClickListener(UserAgreementClickListener)
        btn_write_off.setOnClickListener(WriteOffClickListener)
        btn_feedback.setOnClickListener(FeedbackClickListener)
        btn_contact_us.setOnClickListener(ContactUsClickListener)
        btn_updata.setOnClickListener(CheckUpdateClickListener)
        tv_login.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Only onComplete acts; the cancel, error and start callbacks below leave the
                // screen unchanged.
                ShareHelper.authorize(requireActivity(),SHARE_MEDIA.WEIXIN,object: UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {

                        // Values are read by key from the authorization map and are null when a
                        // key is absent; they reach the request without checks.
                        val openId = data.get("openid")
                        val name = data.get("name")
                        val iconUrl = data.get("profile_image_url")
                        val gender = data.get("gender")
                        // Gender becomes 1 for the matching string and 0 for anything else,
                        // including null; the request adds one, so it carries 2 or 1.
                        val genderIndex = if(gender=="男") {
                            1
                        }else {
                            0
                        }
                        val unionId = data.get("unionid")
                        val bindWechatCodeReq= BindWechatCodeReq(openId,name,iconUrl,genderIndex+1,unionId)
                        // The request object is serialized once to a JSON string, which serves
                        // both as the body and as the input for the note name.
                        val jsonObject = RetrofitManager.getInstance().getParams(bindWechatCodeReq)
                        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), jsonObject)
                        // The note name encodes the JSON followed by its length as decimal text,
                        // e.g. a 40-character JSON is encoded as json + "40", so it changes
                        // whenever the body changes.
                        val noteName = Md5Coder.encode(jsonObject + jsonObject.length)
                        // The call runs through the adapter's scheduler and exception
                        // transformers, and only onNext is overridden to handle the response.
                        RetrofitManager.getInstance().mRetrofit.create(CommonService::class.java)
                                .bindWxCode(noteName, body)
                                .compose(RxAdapter.schedulersTransformer())                   //线程调度
                                .compose(RxAdapter.exceptionTransformer())
                                .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {

                                    override fun onNext(t: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                                        // With reload set, the stored token is emptied, the route
                                        // is opened and the host activity finished; otherwise the
                                        // profile is reloaded so the bound state appears.
                                        if(t.data.busData.reload){
                                            TokenManager.saveToken("")
                                            ARouterHelper.navigate("/zaltavia/LucencyActivity")
                                            activity?.finish()
                                        }else{
                                            viewModel.loadUserInfo()
                                        }
                                    }
                                })

                    }

                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {

                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {

                    }

                    override fun onStart(p0: SHARE_MEDIA?) {

                    }
                })

            }
        })
        tv_logout.setOnClickListener(LogoutClickListener)
        btn_recommend_setting.setOnClickListener(RecommendSettingClickListener)

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // The channel is read with "default" as fallback; only the "xiaomi" channel hides the
        // contact button, and INVISIBLE keeps its layout space.
        if(ChannelReader.getChannel(AppContextHolder.getContext(), "default") == "xiaomi"){
            btn_contact_us.visibility=View.INVISIBLE
        }else{
            btn_contact_us.visibility=View.VISIBLE
        }

        // Labels are joined from looked-up fragments in the order listed, so changing the key
        // order changes the displayed text.
        btn_withdraw.text=StringLookup.getString("sy_s")+StringLookup.getString("sy_y")+StringLookup.getString("tx_t")+StringLookup.getString("tx_x")
        btn_zbxs.text="众包"+StringLookup.getString("xs_x")+StringLookup.getString("xs_s")
        tv_jb.text=StringLookup.getString("jb_j")+StringLookup.getString("jb_b")+StringLookup.getString("ye_y")+StringLookup.getString("ye_e")


    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * The factory getter returns a nullable value; the !! turns a null into a NullPointerException
     * when the view model is created.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(
                requireActivity().application
        )!!
    }
}
