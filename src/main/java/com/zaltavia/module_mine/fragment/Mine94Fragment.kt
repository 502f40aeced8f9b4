/*
 * Profile page that shows the user's info and balances and links to the account screens. Lazy load
 * and event 3003 both ask the view model to loadUserInfo. The busDataEvent observer stores the
 * latest BusData in busData, fills the header and balance views, and sets the invite-code row's
 * click handler according to can_invite_code. Submitting an invite code posts a signed request; on
 * success it reloads the user info, closes the dialog, and shows either the reward dialog or a
 * toast. busData is also read by the copy listener, which does nothing until the first user info
 * arrives.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.base.frame.common.router.APath
import app.sound.ARouterHelper
import app.core.util.MoneyFormatter as AmountFormatter
import app.text.ClipboardUtil
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.text.image.ImageLoader
import app.prefs.SpUtils
import app.dialog2.InvitationResultDialog
import app.dialog2.WriteInvitationDialog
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
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Mine94Fragment : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    /**
     * Holds the invite-code dialog so that the submit callback can cancel it once the server
     * answers.
     */
    var dialog: AlertDialog? = null
    /**
     * Latest user info from busDataEvent; it stays null until the observer first fires.
     */
    var busData: UserBaseInfoRsp.BusData? = null

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine94
    }

    override fun onLazyLoad(isViewDestroyed: Boolean?) {
        super.onLazyLoad(isViewDestroyed)
        viewModel?.loadUserInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Each label is built by joining StringLookup entries and then a literal suffix. The keys
        // are passed exactly as written.
        requireView(). findViewById<TextView>(R.id.tv_withdraw).text = StringLookup.get("tx_t") + StringLookup.get("tx_x")
        requireView(). findViewById<TextView>(R.id.tv_jb1).text = StringLookup.get("jb_j") + StringLookup.get("jb_b") + StringLookup.get("zh_z") + StringLookup.get("zh_h") + "(个)"
        requireView(). findViewById<TextView>(R.id.tv_jb2).text = StringLookup.get("jb_j") + StringLookup.get("jb_b") + "明细"
        requireView(). findViewById<TextView>(R.id.tv_xj1).text = StringLookup.get("xj_x") + StringLookup.get("xj_j") + StringLookup.get("zh_z") + StringLookup.get("zh_h") + "(元)"
        requireView(). findViewById<TextView>(R.id.tv_xj2).text = StringLookup.get("xj_x") + StringLookup.get("xj_j") + "明细"
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // Runs on every emission and redraws all fields. Because setOnClickListener replaces any
        // earlier listener, the invite-code row always reflects the newest can_invite_code.
        viewModel?.busDataEvent?.observe(this, Observer<UserBaseInfoRsp.BusData> { busData ->
            this@Mine94Fragment.busData = busData
            Glide.with(requireView().findViewById<CircleImageView>(R.id.img_head)).load(busData.headimgurl).into(requireView().findViewById<CircleImageView>(R.id.img_head))
            requireView().findViewById<TextView>(R.id.tv_nickname).text = busData.nickname
            requireView().findViewById<TextView>(R.id.tv_userId).text = "邀请码:" + busData.id
            // Balance goes through AmountFormatter, while the coin balance and bsn are shown as
            // received.
            requireView(). findViewById<TextView>(R.id.tv_balance).text = AmountFormatter.format(busData.balance)
            requireView(). findViewById<TextView>(R.id.tv_coins).text = busData.coin_balance
            requireView(). findViewById<TextView>(R.id.tv_bsn).text = busData.bsn

            // If true, tapping the row opens the write-invitation dialog. If false, tapping only
            // shows a toast.
            if (busData.can_invite_code) {
                requireView().findViewById<LinearLayout>(R.id.ll_txyqm).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // 填写邀请码
                        dialog = WriteInvitationDialog.showWriteInvitationDialog(requireContext(),
                            object :
                                WriteInvitationDialog.InvitationListener {

                                override fun submitCode(code: String) {
                                    // Uses the same signing scheme as the order list, through
                                    // RetrofitManager: the MD5 of params followed by
                                    // params.length.
                                    val params = RetrofitManager.getInstance().getParams(UploadInviteCodeReq(code))
                                    val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                                    val sign = MD5Coder.encode(params + params.length)

                                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                                        .bindInviteCode(sign, body)
                                        .compose(RxAdapter.schedulersTransformer())
                                        .compose(RxAdapter.exceptionTransformer())
                                        .subscribe(object : BaseObserver<RespDTO<InviteCodeData>>() {
                                            override fun onNext(t: RespDTO<InviteCodeData>) {

                                                // Reloading user info updates can_invite_code, which
                                                // lets the observer switch the row to the toast
                                                // listener.
                                                viewModel.loadUserInfo() // 刷新页面

                                                // 关闭弹窗
                                                if (dialog != null && dialog!!.isShowing) {
                                                    dialog!!.cancel()
                                                }

                                                // The comparison is a string comparison with "0", so
                                                // any other text, such as "0.00", opens the reward
                                                // dialog.
                                                if (t!!.data.busData.amount != "0") {
                                                    // 弹窗
                                                    InvitationResultDialog.showInvitationResult(
                                                        requireContext(),
                                                        t.data.busData.amount
                                                    )
                                                } else {
                                                    ToastUtils.show("绑定成功")
                                                }
                                            }
                                        })
                                }
                            })
                    }
                })
            } else {
                // The user cannot edit the code from here; tapping only shows a toast.
                requireView().findViewById<LinearLayout>(R.id.ll_txyqm). setOnClickListener(InviteCodeToastClickListener)
            }

        })
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_copy).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View) {
                // TextUtils.isEmpty treats null as empty, so nothing is copied while busData or
                // invite_code is still null.
                if (!TextUtils.isEmpty(busData?.invite_code)) {
                    ClipboardUtil.copy(busData?.invite_code ?: "")//将信息复制到剪切板
                    ToastUtils.show("复制成功")
                }
            }
        })

        // The navigation listeners are stateless singleton objects, so one instance can be shared
        // by every view that uses them.
        requireView().findViewById<ImageView>(R.id.iv_banner).setOnClickListener(BannerClickListener)
        requireView().findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(WithdrawClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_xjmx).setOnClickListener(CashDetailClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_jbmx).setOnClickListener(CoinDetailClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_swhz).setOnClickListener(ExchangeClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_zqgl).setOnClickListener(ToastClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_fkbz). setOnClickListener(FeedbackClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_about_us). setOnClickListener(AboutUsClickListener)
        requireView().findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener(SettingClickListener)
        requireView().findViewById<TextView>(R.id.tv_exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //退出登录
                SpUtils.getPrefs("login_data_file").clear()
                ARouterHelper.navigate("/moduleLogin/main2")
                finishActivity()
            }
        })
    }

    /**
     * Used for the ll_zqgl row, which only shows a not-yet-available toast.
     */
    object ToastClickListener : View.OnClickListener {
        override fun onClick(pView: View) {
            ToastUtils.show("暂未开启，敬请期待！")
        }
    }

    object InviteCodeToastClickListener : View.OnClickListener {
        override fun onClick(pView: View) {
            ToastUtils.show("已填写邀请码")
        }
    }

    override fun initView() {
        // Loads the page background from a fixed remote image into iv_bg.
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/pfphoto/my94bjt.png", requireView().findViewById(R.id.iv_bg))

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    object AboutUsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.AboutUsActivity94)
        }
    }

    object SettingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.SettingActivity)
        }
    }

    object BannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.ShareActivity)
        }
    }

    object WithdrawClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.WebActivity)
        }
    }

    object CashDetailClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.CashDetailActivity94)
        }
    }

    object CoinDetailClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.CoinDetailActivity)
        }
    }

    object ExchangeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.ExchangeRecoadActivity)
        }
    }

    object FeedbackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouterHelper.navigate(APath.Mine.AddWechatActivity)
        }
    }

    /**
     * Runs on the main thread through EventBus. Code 3003 reloads user info, which the
     * busDataEvent observer then redraws; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            3003 -> viewModel?.loadUserInfo()
            else -> {
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): Mine94Fragment {
            return Mine94Fragment()
        }
    }


}
