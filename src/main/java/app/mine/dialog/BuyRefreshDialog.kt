/*
 * Shows a bottom-anchored payment sheet for buying task refreshes, with an optional deduction from
 * a bounty balance. Two mutable holders, the bounty flag and the final price string, are shared
 * between the bounty toggle listener and the confirm click. Whatever the toggle leaves in them is
 * what gets checked against the balance and sent to the server. If the price exceeds the balance,
 * a confirm dialog offers navigation to the top-up screen. Otherwise a signed JSON request is
 * sent, and only its success path closes this sheet.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.sound.ActivityManager2
import app.text.coder.MD5Coder as Md5Coder
import app.text.StringLookup
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdAndInvitationBalanceReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

//赚币 刷新 支付金额
object BuyRefreshDialog {

    @SuppressLint("")
    fun  showBuyRefreshDialog(
        context: Context,
        task_id: String,
        refresh_times: Int,
        amount: String,
        my_big_boss_award_balance: String,
        balance: String
    ) {
        // A new service instance is created on every call, and only the confirm click uses it.
        val apiService =
            RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

        // shared with the bounty toggle listener
        val isSelect = Ref.BooleanRef()
        isSelect.element = false
        val sum = Ref.ObjectRef<String>()
        sum.element = ""
        val alertDialog: AlertDialog = AlertDialog.Builder(context,R.style.AccountDialogStyle).create()
        val mView = LayoutInflater.from(context).inflate(R.layout.dialog_zb_task_buy_refresh, null)
        val iv_close = mView.findViewById<ImageView>(R.id.iv_close)
        val tv_title1 = mView.findViewById<TextView>(R.id.tv_title1)
        val tv_refresh_num = mView.findViewById<TextView>(R.id.tv_refresh_num)
        val tv_title2 = mView.findViewById<TextView>(R.id.tv_title2)
        val tv_price = mView.findViewById<TextView>(R.id.tv_price)
        val ll_bounty = mView.findViewById<LinearLayout>(R.id.ll_bounty)
        val tv_title3 = mView.findViewById<TextView>(R.id.tv_title3)
        val iv_bounty = mView.findViewById<ImageView>(R.id.iv_bounty)
        val tv_bounty_price = mView.findViewById<TextView>(R.id.tv_bounty_price)
        val tv_final_price = mView.findViewById<TextView>(R.id.tv_final_price)
        val tv_confirm = mView.findViewById<TextView>(R.id.tv_confirm)
        tv_refresh_num.text = "${refresh_times}" + ""
        tv_price.text = "${amount}" + ""
        // Parsing then printing normalises the price, so amount "5" becomes "5.0". A non-numeric
        // amount throws here, before the dialog is shown.
        sum.element = ("${amount}".toDouble()).toString()
        tv_final_price.text = sum.element
        // This is an exact string match. A balance of "0" hides the bounty row, but "0.0" shows
        // it.
        if ("${my_big_boss_award_balance}" == "0") {
            ll_bounty.visibility = View.GONE
        } else {
            ll_bounty.visibility = View.VISIBLE
            // Shows the smaller of price and bounty balance as a deduction, using the original
            // text. With amount "5" and balance "3" it shows "-3". With amount "2" it shows "-2".
            if(amount.toDouble()<=my_big_boss_award_balance.toDouble()){
                tv_bounty_price.text = "-" +"${amount}"+""
            }else{
                tv_bounty_price.text = "-" +"${my_big_boss_award_balance}"+""
            }
        }

        iv_close.setOnClickListener(CloseDialogListener(alertDialog))

        // The listener gets both shared holders together with the original amount and bounty
        // balance. This lets it work out the final price again and update tv_final_price each time
        // it is toggled.
        iv_bounty.setOnClickListener(ToggleBountyListener(isSelect, context, iv_bounty, sum, amount, tv_final_price, my_big_boss_award_balance))

//支付
        tv_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //判断余额是否足够
                if (sum.element.toDouble() > balance.toDouble()) {
                    ConfirmDialog.show(
                        context,
                        StringLookup.lookup("") + StringLookup.lookup("") + StringLookup.lookup("") + StringLookup.lookup("") + "" + StringLookup.lookup(
                            ""
                        ) + StringLookup.lookup("") + "",
                        "",
                        "",
                        object : ConfirmDialog.ConfirmListener {
                            override fun onConfirm() {
                                alertDialog.dismiss()
                                ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity")
                            }

                            // Cancelling does nothing, so the refresh sheet stays open and can be
                            // tried again.
                            override fun cancel() {

                            }

                        }
                    )

                } else {
                    // The bounty choice is sent as 1 when selected and 0 otherwise, read at click
                    // time from the shared holder.
                    var stringParams = RetrofitManagerZb.getInstance().getParamsZb(
                        ZbIdAndInvitationBalanceReq(
                            task_id,
                            if (isSelect.element) 1 else 0
                        )
                    )

                    var jsonArray: RequestBody = RequestBody.create(
                        MediaType.get(RetrofitManagerZb.JsonMediaType),
                        stringParams
                    )
                    // The signature is the MD5 of the exact body string with its decimal length
                    // appended. A 20-character body is signed as body + "20", so the body and the
                    // signature must come from the same stringParams.
                    var sign: String = Md5Coder.encode(stringParams + stringParams.length)

                    apiService.buyRefreshTimes(sign, jsonArray)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<Any?>>() {
                            // Only onNext is overridden. Apart from the top-up navigation, this is
                            // the only place that dismisses the sheet.
                            override fun onNext(t: RespDTO<Any?>) {
                                ConfirmDialog.show(
                                    context,
                                    "",
                                    "",
                                    "",
                                    object : ConfirmDialog.ConfirmListener {
                                        override fun onConfirm() {
                                            alertDialog.dismiss()
                                            // Confirming finishes whichever activity is on top of
                                            // ActivityManager2's stack, not necessarily the one
                                            // that opened this sheet.
                                            ActivityManager2.stack().peek().finish()
                                        }

                                        override fun cancel() {
                                            alertDialog.dismiss()
                                            // Cancelling keeps the current screen and broadcasts
                                            // an EventMessage with code 3007 on the default
                                            // EventBus.
                                            EventBus.getDefault().post(EventMessage<Any>(3007))
                                        }

                                    }
                                )
                            }
                        })

                }
            }

        })


        alertDialog.setView(mView)
        val dialogWindow = alertDialog.window
        // Clearing the decor padding and setting full width lets the sheet span the screen edge to
        // edge, anchored to the bottom with the AnimDefault animation.
        dialogWindow?.run {
            decorView.setPadding(0, 0, 0, 0)//消除边距
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AnimDefault)

        }
        // Back and outside taps are disabled, so the sheet closes only through the close button or
        // the confirm flows.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

}
