/*
 * Builds the profile screen from user info emitted by MineViewModel, and refreshes it whenever
 * visibility changes or a code-3003 EventBus event arrives. initView sets the static labels and
 * initListener wires the fixed click handlers. Each emission from the observer set up in
 * initObserver caches the data in busData, redraws the header, balance and counters, and picks the
 * invite-code row's handler. If invite codes are allowed, that handler opens WriteInvitationDialog
 * and posts the entered code through CommonService.bindInviteCode; a successful reply reloads user
 * info, which starts the same observer path again. Every view is found through requireView, so
 * these methods only work once the fragment's view exists.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog2.InvitationResultDialog
import app.dialog2.WriteInvitationDialog
import app.text.ClipboardUtil
import app.text.coder.MD5Coder as Md5Coder
import app.text.StringLookup
import app.core.util.MoneyFormatter as TextFormatter
import app.text.ToastUtils
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.InviteCodeData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.UploadInviteCodeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.fragment.AnswerRankClickListener as RankClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CashDetailClickListener as SzjlClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.ExchangeClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.ExchangeClickListener as SwhzClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.ExchangeClickListener as TxjlClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.SettingClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.WithdrawClickListener as WithdrawIconClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.WithdrawClickListener as WithdrawTextClickListener
import com.zaltavia.module_mine.fragment.SuggestionClickListener as TcwmClickListener
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import de.hdodenhof.circleimageview.CircleImageView
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Mine96Fragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {


    /**
     * Holds the most recent user info from the observer and stays null until the first emission;
     * the copy button reads invite_code from it.
     */
    var busData: UserBaseInfoRsp.BusData? = null

    /**
     * Keeps the dialog returned by the latest showWriteInvitationDialog call so that onNext can
     * close it after a successful bind; each tap on the invite row replaces it.
     */
    var inviteDialog: androidx.appcompat.app.AlertDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine96
    }

    override fun loadData() {
    }

    /**
     * Reloads user info on every visibility change, whatever isViewDestroyed holds; the result
     * reaches the screen through the observer set up in initObserver.
     */
    override fun onVisibilityChanged(isViewDestroyed: Boolean?) {
        super.onVisibilityChanged(isViewDestroyed)
        viewModel?.loadUserInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        viewModel?.apply {
            // Tied to the fragment's lifecycle. Every emission rewrites all header views and sets
            // the invite row's click handler again, so the latest can_invite_code value decides
            // what a tap does.
            getUserInfoEvent()?.observe(this@Mine96Fragment, object : Observer<UserBaseInfoRsp.BusData> {
                override fun onChanged(data: UserBaseInfoRsp.BusData) {

                    busData = data

                    // The Glide request is scoped to the head image view and loads headimgurl into
                    // that same view.
                    Glide.with(requireView().findViewById<CircleImageView>(R.id.img_head)).load(data?.headimgurl)
                        .into(requireView().findViewById<CircleImageView>(R.id.img_head))
                    requireView().findViewById<TextView>(R.id.tv_nickname).text =
                        data?.nickname
                    requireView().findViewById<TextView>(R.id.tv_userId).text =
                        "邀请码:" + data?.getId()
                    // Only the balance goes through MoneyFormatter; the coin balance and bsn are
                    // shown exactly as received.
                    requireView().findViewById<TextView>(R.id.tv_balance).text =
                        TextFormatter.format(data?.balance)
                    requireView().findViewById<TextView>(R.id.tv_coins).text = data?.coin_balance
                    requireView().findViewById<TextView>(R.id.tv_bsn).text = data?.bsn

                    if(data.can_invite_code){
                        requireView().findViewById<LinearLayout>(R.id.ll_txyqm).setOnClickListener {
                            inviteDialog=WriteInvitationDialog.showWriteInvitationDialog(requireContext(),object : WriteInvitationDialog.InvitationListener{
                                override fun submitCode(code: String) {
                                    // The JSON string from getParams is used both as the request
                                    // body and as the signature input, so the two must be built
                                    // from the same string for the signature to match.
                                    val params = RetrofitManager.getInstance().getParams(UploadInviteCodeReq(code))
                                    val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                                    // Request signature: MD5 of the body followed by its length
                                    val sign = Md5Coder.encode(params + params.length)
                                    // Both RxAdapter transformers are applied in this order before
                                    // subscribing. Only onNext is overridden, so every other
                                    // outcome is left to BaseObserver.
                                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                                        .bindInviteCode(sign, body)
                                        .compose(RxAdapter.schedulersTransformer())
                                        .compose(RxAdapter.exceptionTransformer())
                                        .subscribe(object : BaseObserver<RespDTO<InviteCodeData>>() {
                                            override fun onNext(inviteCodeDataRespDTO: RespDTO<InviteCodeData>) {
                                                // Reloading user info brings in the new
                                                // can_invite_code and balances, so the row switches
                                                // to InviteCodeFilledClickListener on the next
                                                // emission.
                                                viewModel.loadUserInfo()
                                                if(inviteDialog!=null&&inviteDialog?.isShowing == true){
                                                    inviteDialog?.cancel()
                                                }
                                                // The amount is compared as a string with exactly
                                                // "0". For example, "5" opens the result dialog
                                                // showing 5, while "0" only shows the success toast.
                                                if(inviteCodeDataRespDTO.data.busData.amount!="0"){
                                                    InvitationResultDialog.showInvitationResult(requireContext(),inviteCodeDataRespDTO.data.busData.amount)
                                                }else{
                                                    ToastUtils.show("绑定成功")
                                                }
                                            }


                                        })
                                }


                            })
                        }
                    }else{
                        // Used when can_invite_code is false; a tap only shows a toast and sends
                        // no request.
                        requireView().findViewById<LinearLayout>(R.id.ll_txyqm).setOnClickListener(InviteCodeFilledClickListener)
                    }



                }
            })
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_copy).setOnClickListener {
            // Copies only a non-empty invite_code, so a tap before the first emission, or with a
            // null or empty code, does nothing.
            if (!TextUtils.isEmpty(busData?.invite_code)) {
                var invite_code = busData?.invite_code ?: ""
                ClipboardUtil.copy(invite_code)
                ToastUtils.show("复制成功")
            }

        }

        // The remaining handlers are shared singleton objects. Through the import aliases,
        // tv_exchange, ll_txjl and ll_swhz all get Mine94Fragment's ExchangeClickListener, and
        // iv_withdraw and tv_withdraw share its WithdrawClickListener.
        requireView().findViewById<ImageView>(R.id.iv_sign).setOnClickListener(SignClickListener)
        requireView().findViewById<ImageView>(R.id.iv_rank).setOnClickListener(RankClickListener)
        requireView().findViewById<ImageView>(R.id.iv_withdraw).setOnClickListener(WithdrawIconClickListener)
        requireView().findViewById<TextView>(R.id.tv_exchange).setOnClickListener(ExchangeClickListener)
        requireView().findViewById<TextView>(R.id.tv_withdraw)
            .setOnClickListener(WithdrawTextClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_szjl).setOnClickListener(SzjlClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_txjl).setOnClickListener(TxjlClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_zqzn)
            .setOnClickListener(ComingSoonClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_tcwm).setOnClickListener(TcwmClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_setting)
            .setOnClickListener(SettingClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_swhz).setOnClickListener(SwhzClickListener)

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each label is built by joining StringLookup values for several keys and then adding a
        // fixed suffix, so changing one key changes only that part of the label.
        requireView().findViewById<TextView>(R.id.tv_withdraw).text =
            StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x") + " >"
        requireView().findViewById<TextView>(R.id.tv_tvjl).text =
            StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")+"记录"
        requireView().findViewById<TextView>(R.id.tv_xs).text =
            StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s")+"发布"
        requireView().findViewById<TextView>(R.id.tv_jb).text =
            StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")+"个数(个)"
        requireView().findViewById<TextView>(R.id.tv_yue).text =
            StringLookup.lookup("zh_z") + StringLookup.lookup("zh_h") + StringLookup.lookup("ye_y") + StringLookup.lookup(
                "ye_e"
            )+"(元)"
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The !! throws a NullPointerException if MineModelFactory.getInstance returns null.
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventMessage<Any>) {
        // Only events with code 3003 cause a reload; every other code is ignored. The MAIN thread
        // mode delivers the event on the main thread, where loadUserInfo is also called from the
        // other paths.
        if (messageEvent.code == 3003) {
            viewModel?.loadUserInfo()
        }
    }

    override fun getVariableId(): Int {
        return 0
    }


    /**
     * A stateless object, so one instance is shared by every emission that sets it on the invite
     * row.
     */
    object InviteCodeFilledClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ToastUtils.show("已填写邀请码")
        }

    }

    /**
     * Attached to ll_zqzn only; a tap shows a toast and nothing else.
     */
    object ComingSoonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ToastUtils.show("暂未开启，敬请期待！")
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(): Mine96Fragment {
            return Mine96Fragment()
        }

    }
}
