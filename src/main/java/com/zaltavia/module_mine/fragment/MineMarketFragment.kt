/*
 * Shows the signed-in user's profile and balances on the "mine" screen and connects its menu rows
 * to navigation or toast actions. Each visibility change refreshes the view model. observeData
 * then fills the header views from the user-info LiveData and uses can_invite_code to decide
 * whether the invitation row opens a code-entry dialog or only shows a toast. A submitted code is
 * sent as a signed JSON body. On success the profile is refreshed again, the dialog is closed, and
 * either a reward dialog or a confirmation toast appears. initView builds the static labels from
 * looked-up fragments, and initListener sets the click targets.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.InviteCodeData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.UploadInviteCodeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.activity.SettingActivity
import com.zaltavia.module_mine.fragment.ContactUsClickListener as SyhzClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CashDetailClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CashDetailClickListener as AmountClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.CoinDetailClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.FeedbackClickListener as FkClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.WithdrawClickListener
import com.zaltavia.frame.api.bean.NavigationData
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.fragment_mine_market.*
import app.sound.ARouterHelper
import app.core.util.MoneyFormatter as MoneyUtils
import app.valderia.JsonParser as JsonUtils
import app.text.coder.MD5Coder
import app.text.StringLookup
import app.text.ToastUtils
import app.dialog2.InvitationResultDialog
import app.dialog2.WriteInvitationDialog
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

class MineMarketFragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    /**
     * Holds the dialog returned by WriteInvitationDialog so the request's success callback can
     * close it. It is reassigned on every tap of the invitation row.
     */
    var inviteDialog: AlertDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(): MineMarketFragment {
            return MineMarketFragment()
        }
    }

    /**
     * Refreshes on every visibility change, including when visible is false or null, so user data
     * is reloaded whether the tab is being shown or hidden.
     */
    override fun onVisibilityChanged(visible: Boolean?) {
        super.onVisibilityChanged(visible)
        viewModel?.refresh()

    }


    @SuppressLint("SetTextI18n")
    override fun observeData() {
        viewModel?.userInfoEvent()?.observe(this, Observer {
            Glide.with(iv_head).load(it.headimgurl).into(iv_head)
            tv_name.text = it.nickname
            tv_id.text = "ID：${it.id}"
            tv_amount.text = MoneyUtils.format(it.balance)
            tv_coins.text = it.coin_balance
            tv_bsn.text = it.bsn
            // The row's listener is replaced on every user-info emission, so a tap follows the
            // latest can_invite_code value.
            if(it.can_invite_code)
            {
                ll_invitation.setOnClickListener {
                    inviteDialog = WriteInvitationDialog.showWriteInvitationDialog(requireContext(), object : WriteInvitationDialog.InvitationListener {
                        override fun submitCode(code: String) {
                            // getParams serialises the request carrying the entered code. The same
                            // string becomes both the request body and the input to the signature.
                            val content = RetrofitManager.getInstance().getParams(UploadInviteCodeReq(code))
                            val body: RequestBody = RequestBody.create(
                                MediaType.get(RetrofitManager.JsonMediaType),
                                content
                            )
                            // The signature is the MD5 of the body followed by its length in
                            // decimal. For a 20-character body, the hashed text is the body plus
                            // "20".
                            var sign = MD5Coder.encode(content + content.length)
                            // The request goes straight to CommonService rather than through
                            // MineViewModel. The scheduler and exception transformers are applied
                            // before subscribing.
                            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                                    .bindInviteCode(sign, body)
                                    .compose(RxAdapter.schedulersTransformer())
                                    .compose(RxAdapter.exceptionTransformer())
                                    .subscribe(object :BaseObserver<RespDTO<InviteCodeData>>(){
                                override fun onNext(t: RespDTO<InviteCodeData>) {
                                    // Refreshing first re-reads can_invite_code, which in turn
                                    // replaces the invitation row's listener.
                                    viewModel.refresh()
                                    if (inviteDialog != null && inviteDialog?.isShowing == true) {
                                        inviteDialog?.cancel()
                                    }

                                    // amount is compared as text, so only the exact string "0"
                                    // leads to the toast. Any other value, for example "0.00",
                                    // opens the result dialog with that amount.
                                    if(t.data.busData.amount != "0"){
                                        InvitationResultDialog.showInvitationResult(requireContext(), t.data.busData.amount)
                                    }else{
                                        ToastUtils.showToast("绑定成功")
                                    }
                                }
                            }
                            )
                        }
                    })
                }
            }
            else
            {
                ll_invitation.setOnClickListener(
                        View.OnClickListener {
                            ToastUtils.showToast("已填写邀请码")
                        }
                )
            }
        })

        viewModel?.inviteStatusEvent()?.observe(this, InviteStatusObserver)

    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * Intentionally empty. This screen's data arrives through the refresh triggered in
     * onVisibilityChanged.
     */
    override fun loadData() {
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory getter is forced non-null with !!, so a null instance throws here when the
        // view model is created.
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    /**
     * A shared, stateless listener for entries that are not yet available. It only shows a toast.
     */
    object ComingSoonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.showToast("暂未开启，敬请期待！")
        }
    }

    /**
     * Most rows use shared object listeners that capture no fragment state. Only the settings row
     * uses a lambda, since it needs requireActivity() to open the activity.
     */
    override fun initListener() {
        ll_amount.setOnClickListener(AmountClickListener)
        ll_coin.setOnClickListener(CoinClickListener)
        ll_withdraw.setOnClickListener(WithdrawClickListener)
        ll_coin_detail.setOnClickListener(CoinDetailClickListener)
        ll_cash_detail.setOnClickListener(CashDetailClickListener)
        iv_banner.setOnClickListener(InvitationClickListener)
        ll_syhz.setOnClickListener(SyhzClickListener)
        ll_fk.setOnClickListener(FkClickListener)
        ll_zqgl.setOnClickListener(ComingSoonClickListener)
        ll_setting.setOnClickListener {
            ARouterHelper.open(requireActivity(), SettingActivity::class.java)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each label joins looked-up fragments with fixed text. The lookup keys are passed as they
        // stand.
        tv_xrtx.text = "新人" + StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")
        tv_zq.text = StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q") + "攻略"
        tv_jb1.text = "我的" + StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        tv_jb2.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b") + "明细"
        tv_xj.text = StringLookup.lookup("xj_x") + StringLookup.lookup("xj_j") + "明细"
        tv_yue.text = "我的" + StringLookup.lookup("ye_y") + StringLookup.lookup("ye_e")
    }

    override fun getEmptyLayoutId(): Int {
        return 0

    }

    /**
     * Chooses between two routes. If any navigation config item has master_id 75, it posts
     * EventMessage 12001 on the default EventBus. Otherwise it opens the invitation activity by
     * its route path.
     */
    object InvitationClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // config_navigation is parsed on every click. The whole list is scanned with no early
            // exit, so the flag only records whether at least one match exists.
            var navigationList = JsonUtils.parseList(ConfigManager.config_navigation, NavigationData.Item::class.java)
            var is_invitation = false
            navigationList.forEach {
                if (it.master_id == 75) is_invitation = true
            }
            if (is_invitation) {
                EventBus.getDefault().post(EventMessage<Any>(12001))

            } else {
                ARouterHelper.navigate("/moduleInvitation/InvitationNewActivity")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_market
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
