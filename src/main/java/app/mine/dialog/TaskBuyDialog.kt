/*
 * Shows a bottom dialog for buying a top placement for a task. It displays the duration and price
 * and can offer a deduction from invite_balance. On confirm it either sends the purchase or, when
 * the final price exceeds balance, offers to open the balance recharge page. BountyClickListener
 * updates two Ref holders, isChoice and finalPrice, and the confirm handler reads them. The dialog
 * opens over mDialog: the close listener receives both dialogs, and a successful purchase
 * dismisses both. TaskBuyBackListener receives this dialog, the context and ll.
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
import app.mine.dialog.ConfirmDialog.ConfirmListener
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
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 注释：任务购买弹框
 */
object TaskBuyDialog {
    /**
     * Created once, when the object is first initialized, and reused for every purchase request.
     */
    val commonService =
        RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

    /**
     * Plays right_in on ll once; fillAfter with fillEnabled keeps the view at the animation's end
     * state, and the REVERSE repeat mode has no effect with a repeat count of 0.
     */
    internal fun startSlideInAnimation(context: Context, ll: LinearLayout) {
        // 加载滑动动画
        val litterMoney = AnimationUtils.loadAnimation(
            context,
            R.anim.right_in
        )
        litterMoney.setRepeatCount(0)
        litterMoney.setFillAfter(true)
        litterMoney.setFillEnabled(true) //make the animation result will be retained
        litterMoney.setRepeatMode(Animation.REVERSE)

        // 将动画应用到View上
        ll.startAnimation(litterMoney)

        // 设置动画监听器
        litterMoney.setAnimationListener(SlideInAnimationListener())
    }

    /**
     * 任务购买弹框
     */
    @SuppressLint("")
    fun showTaskBuyDialog(
        context: Context,
        data: ZbAdUserTaskTopAndRecommendInfoData,
        ll: LinearLayout,
        mDialog: AlertDialog,
        duration: Int,
        sum: Int,
        balance: String,
        invite_balance: String
    ) {
        //悬赏抵扣按钮是否选中（由悬赏按钮监听类更新）
        val isChoice = Ref.BooleanRef()
        // Starts unselected, so the request sends 0 for the deduction flag unless
        // BountyClickListener sets it to true.
        isChoice.element = false
        //最终支付金额（由悬赏按钮监听类更新）
        val finalPrice = Ref.ObjectRef<String>()
        finalPrice.element = ""

        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        val dialog = builder.create()
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_zb_task_buy_top, null)
        //返回上级弹框按钮
        val ivBack = inflate.findViewById<ImageView>(R.id.iv_back)
        //关闭弹框按钮
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        //时长
        val tvTitle1 = inflate.findViewById<TextView>(R.id.tv_title1)
        //价格
        val tvPrice = inflate.findViewById<TextView>(R.id.tv_price)
        //悬赏所在的盒子
        val llBounty = inflate.findViewById<LinearLayout>(R.id.ll_bounty)
        //悬赏标题
        val tvTitle2 = inflate.findViewById<TextView>(R.id.tv_title2)
        //悬赏多抵扣按钮
        val ivBounty = inflate.findViewById<ImageView>(R.id.iv_bounty)
        //悬赏抵扣金额
        val tvBountyPrice = inflate.findViewById<TextView>(R.id.tv_bounty_price)
        //最终支付价格
        val tvFinalPrice = inflate.findViewById<TextView>(R.id.tv_final_price)
        //用于确认购买按钮
        val tvConfirm = inflate.findViewById<TextView>(R.id.tv_confirm)

        //根据时长和价格赋值对应的文本内容
        tvTitle1.text = "" + duration + ""
        tvPrice.text = "" + sum + ""
        finalPrice.element = sum.toDouble().toString()
        tvFinalPrice.text = finalPrice.element

        //判断悬赏按钮显示状态和抵扣文字
        if (invite_balance == "0") {
            llBounty.setVisibility(View.GONE)
        } else {
            llBounty.setVisibility(View.VISIBLE)
            //当金额大于等于sum值的时候，按照sum抵扣，金额小于sum值的时候，按照可抵扣金额进行抵扣
            if (sum.toDouble() <= invite_balance.toDouble()) {
                // The shown deduction is the smaller of sum and invite_balance: sum 30 with "12.5"
                // shows -12.5, and with "50" shows -30.
                tvBountyPrice.text = "-" + sum + ""
            } else {
                tvBountyPrice.text = "-" + "${invite_balance}" + ""
            }
        }

        //返回上级弹框
        ivBack.setOnClickListener(
            TaskBuyBackListener(
                dialog,
                context,
                ll
            )
        )

        //关闭全部页面弹框
        ivClose.setOnClickListener(
            TaskBuyCloseListener(
                dialog,
                mDialog
            )
        )

        //悬赏抵扣按钮点击监听事件
        ivBounty.setOnClickListener(
            BountyClickListener(
                isChoice, context, ivBounty, finalPrice,
                sum, tvFinalPrice, invite_balance
            )
        )

        //确认购买时按钮的监听事件
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Compared as Double: finalPrice "30.0" against balance "20" opens the recharge
                // prompt, while equal values go on to the purchase request.
                if (finalPrice.element.toDouble() > balance.toDouble()) {
                    //当前金额不足,跳转充值提示页面
                    ConfirmDialog.show(
                        context,
                        StringLookup.getLL("") + StringLookup.getLL("") + StringLookup.getLL(
                            ""
                        ) + StringLookup.getLL("") + "" + StringLookup.getLL(
                            ""
                        ) + StringLookup.getLL("") + "",
                        "", "",
                        object : ConfirmListener {
                            // Both this dialog and the parent mDialog are dismissed before
                            // navigating, so neither stays over the recharge page.
                            override fun onConfirm() {
                                //关闭弹框并跳转至充值余额页面
                                dialog.dismiss()
                                mDialog.dismiss()

                                //组装路由跳转
                                val RouteTarget =
                                    "/moduleMine/ZbPayBalanceActivity"
                                ARouterHelper.navigate(
                                    RouteTarget
                                )

                            }

                            override fun cancel() {

                            }
                        })
                } else {
                    //组装参数
                    val params =
                        RetrofitManagerZb.getInstance().getParamsZb(
                            ZbAdUserSaveTopReq(
                                data.task_id, 2, duration,
                                if (isChoice.element) 1 else 0, 1, ""
                            )
                        )
                    val requestBodyZb = RequestBody.create(
                        MediaType.get(RetrofitManagerZb.JsonMediaType),
                        params
                    )
                    // The signature is MD5 of params followed by its length in decimal, matching
                    // the body sent with it.
                    val sign: String = Md5Coder.encode(params + params.length)
                    //请求数据
                    commonService.saveTopAndRecommendChoice(sign, requestBodyZb)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<Any>>() {
                            // Reached only when the request emits; errors take the observer's
                            // error path, so the purchase dialog stays open.
                            override fun onNext(t: RespDTO<Any>) {
                                //接口请求成功后，关闭任务购买弹框
                                dialog.dismiss()
                                mDialog.dismiss()
                                //发送3006事件
                                org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage<Any>(3006))
                                //提示设置成功
                                ToastUtils.show("推荐设置成功")
                            }
                        })

                }
            }
        })

        dialog.setView(inflate)
        val window = dialog.window
        if (null != window) {
            // Removing the decor padding and applying MATCH_PARENT width with BOTTOM gravity
            // before show() makes the dialog a full-width panel at the bottom of the screen.
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setGravity(Gravity.BOTTOM)
        }
        // Outside touches and the back key do not close the dialog; it closes through the
        // listeners that receive it, the recharge confirm or a successful purchase.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog.show()
    }
}
