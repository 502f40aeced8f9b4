/*
 * Shows a bottom payment sheet for pinning a task for a chosen duration, stacked over an existing
 * dialog that it receives as mDialog. Like the refresh sheet, a shared bounty flag and final price
 * string link the bounty toggle to the confirm click. Success, top-up navigation and the close
 * listener all take mDialog into account. The back button instead closes only this sheet and plays
 * a slide-in animation on a layout the caller supplies.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.text.coder.MD5Coder as Md5Coder
import app.text.StringLookup
import app.text.ToastUtils
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbAdUserSaveTopReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

//赚币 置顶 置顶 支付金额
object BuyTopDialog {
    /**
     * This is created once, when the object is first accessed, and is reused by every
     * showBuyTopDialog call.
     */
    val apiService =
        RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

    /**
     * Plays the right_in animation once on the caller's layout. It is used when the back button
     * returns from this sheet.
     */
    private fun slideInAnimation(context: Context,ll:LinearLayout) {
        val rightInAnim = AnimationUtils.loadAnimation(context, R.anim.right_in)
        rightInAnim.repeatCount = 0
        // fillAfter with fill enabled keeps the layout in the animation's end state once it
        // finishes.
        rightInAnim.fillAfter = true
        rightInAnim.isFillEnabled = true
        rightInAnim.repeatMode = Animation.REVERSE

        ll.startAnimation(rightInAnim)

        // The listener is attached after startAnimation, and all of its callbacks are empty.
        rightInAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * mDialog is the dialog underneath, closed together with this one on success and on top-up. ll
     * is the layout animated on back. duration is shown as the title and sent in the request,
     * while sum is the whole-number price.
     */
    @SuppressLint("")
    fun showBuyTopDialog(
        context: Context,
        data: ZbAdUserTaskTopAndRecommendInfoData,
        ll:LinearLayout,
        mDialog: AlertDialog,
        duration:Int,
        sum:Int,
        balance: String,
        my_big_boss_award_balance: String
    ) {

        // shared with the bounty toggle listener
        val isSelect = Ref.BooleanRef()
        isSelect.element = false
        val sum_ = Ref.ObjectRef<String>()
        sum_.element = ""
        val alertDialog: AlertDialog = AlertDialog.Builder(context,R.style.AccountDialogStyle).create()
        val mView = LayoutInflater.from(context).inflate(R.layout.dialog_zb_task_buy_top, null)
        val iv_back = mView.findViewById<ImageView>(R.id.iv_back)
        val iv_close = mView.findViewById<ImageView>(R.id.iv_close)
        val tv_title1 = mView.findViewById<TextView>(R.id.tv_title1)
        val tv_price = mView.findViewById<TextView>(R.id.tv_price)
        val ll_bounty = mView.findViewById<LinearLayout>(R.id.ll_bounty)
        val tv_title2 = mView.findViewById<TextView>(R.id.tv_title2)
        val iv_bounty = mView.findViewById<ImageView>(R.id.iv_bounty)

        val tv_bounty_price = mView.findViewById<TextView>(R.id.tv_bounty_price)
        val tv_final_price = mView.findViewById<TextView>(R.id.tv_final_price)
        val tv_confirm = mView.findViewById<TextView>(R.id.tv_confirm)
        tv_title1.text = duration.toString() + ""
        tv_price.text = sum.toString() + ""
        // The integer price is stored as a decimal string, so 30 becomes "30.0". The toggle
        // listener and the balance check both work from this string.
        sum_.element = sum.toDouble().toString()
        tv_final_price.text = sum_.element
        if ("${my_big_boss_award_balance}" == "0") {
            ll_bounty.visibility = View.GONE
        } else {
            ll_bounty.visibility = View.VISIBLE
            // Shows the smaller of price and bounty balance as a deduction. With sum 30 and
            // balance "12.5" it shows "-12.5". With balance "50" it shows "-30".
            if(sum.toDouble()<=my_big_boss_award_balance.toDouble()){
                tv_bounty_price.text = "-" +sum.toString()+""
            }else{
                tv_bounty_price.text = "-" + my_big_boss_award_balance+""
            }
        }

        // Back closes only this sheet. mDialog stays visible and ll slides back in.
        iv_back.setOnClickListener {
            alertDialog.dismiss()
            slideInAnimation(context, ll)
        }

        // The close listener gets both dialogs, unlike the back button.
        iv_close.setOnClickListener(CloseTopDialogListener(alertDialog, mDialog))

        iv_bounty.setOnClickListener(ToggleTopBountyListener(isSelect, context, iv_bounty, sum_, sum, tv_final_price, my_big_boss_award_balance))

//支付
        tv_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The check uses the current final price, which may include the bounty deduction.
                // For example, "30.0" against a balance of "20" goes to the top-up prompt.
                if (sum_.element.toDouble() > balance.toDouble()) {
                    ConfirmDialog.show(
                        context,
                        StringLookup.lookup("") + StringLookup.lookup("") + StringLookup.lookup("") + StringLookup.lookup("") + "" + StringLookup.lookup(
                            ""
                        ) + StringLookup.lookup("") + "",
                        "",
                        "",
                        object : ConfirmDialog.ConfirmListener {
                            // Both dialogs are dismissed before navigating, so neither stays over
                            // the top-up screen.
                            override fun onConfirm() {
                                alertDialog.dismiss()
                                mDialog.dismiss()
                                ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity")
                            }

                            override fun cancel() {

                            }

                        }
                    )

                } else {
                    // The bounty flag is read at click time, giving 1 when selected and 0
                    // otherwise. duration is sent as passed in, and the other fields are fixed.
                    var stringParams = RetrofitManagerZb.getInstance()
                        .getParamsZb(
                            ZbAdUserSaveTopReq(
                                data.task_id,
                                1,
                                duration,
                                if (isSelect.element) 1 else 0,
                                1,
                                "",
                            )

                        )

                    var jsonArray: RequestBody = RequestBody.create(
                        MediaType.get(RetrofitManagerZb.JsonMediaType),
                        stringParams
                    )
                    // This uses the same signing rule as the refresh purchase: MD5 of the body
                    // string followed by its length, so the signature must be computed from the
                    // exact body being sent.
                    var sign: String = Md5Coder.encode(stringParams + stringParams.length)

                    apiService.saveTopAndRecommendChoice(sign, jsonArray)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<Any?>>() {
                            // Only onNext is overridden. On success it closes both dialogs, posts
                            // an EventMessage with code 3006 and shows a toast.
                            override fun onNext(t: RespDTO<Any?>) {
                                alertDialog.dismiss()
                                mDialog.dismiss()
                                EventBus.getDefault()
                                    .post(EventMessage<Any>(3006))
                                ToastUtils.show("置顶设置成功")
                            }
                        })
                }
            }

        })


        alertDialog.setView(mView)
        val dialogWindow = alertDialog.window
        dialogWindow?.run {
            decorView.setPadding(0, 0, 0, 0)//消除边距
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
            setGravity(Gravity.BOTTOM)

        }
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

}
