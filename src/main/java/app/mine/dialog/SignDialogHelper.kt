package app.mine.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.observer.BaseObserver
import app.sound.ActivityManager2
import app.text.coder.MD5Coder
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.view.R
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The 7-day sign-in dialog (the SignState group: its callers also name it SignDialog and
 * SignInController). It shows each day's cell from SignInfoData with the listener of the day's
 * state, keeps the day selected last (under each name its listeners use) and sends the sign.
 * Day states: 1 later, 2 next (not yet time, early sign), 3 signed, 4 today.
 */
object SignDialogHelper {
    val service: CommonService get() = RetrofitManager.getInstance().commonService
    fun apiService(): CommonService = service

    // The selected day: id, coin flag (1 coins) and amount.
    var rewardId = 0
    var rewardCoin = 0
    var rewardAmount = ""
    var signId by ::rewardId
    var coin by ::rewardCoin
    @set:JvmName("setIsCoin")
    var isCoin by ::rewardCoin
    var amount by ::rewardAmount
    fun getCurrentSignId() = rewardId
    fun setCurrentSignId(id: Int) { rewardId = id }
    fun getCurrentSignCoin() = rewardCoin
    fun setCurrentSignCoin(coin: Int) { rewardCoin = coin }
    fun getDays() = rewardAmount
    fun setDays(amount: String) { rewardAmount = amount }

    private fun body(params: Map<String, Any>?): Pair<String, RequestBody> {
        val json = RetrofitManager.getInstance().getParams(params)
        return MD5Coder.encode(json + json.length) to RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
    }

    // The sign's reward video (RewardAdListener): whether its reward was earned.
    private var rewarded = false
    fun setRewarded(rewarded: Boolean) { this.rewarded = rewarded }
    /** The credited-coins popup follows the video only when its reward was earned. */
    fun canShowAd() = rewarded
    /** The selected day's unit for the credited popup: 1 coins, 0 cash. */
    fun getType() = rewardCoin
    fun getCoin(): String = rewardAmount

    fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        DialogNativeExpressManager(ActivityManager2.getInstance().currentActivity()).loadAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }

    /** After the sign's reward video: the days are fetched again and shown for the next sign. */
    fun showNextSign(dialog: AlertDialog, view: View, tag: String) {
        rewarded = false
        fetchDays { showSignResult(dialog, view, it) }
    }

    private fun fetchDays(onDays: (SignInfoData.BusData) -> Unit) {
        val (sign, body) = body(null)
        service.getEveryDaySign(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SignInfoData>>() {
                override fun onNext(t: RespDTO<SignInfoData>) = onDays(t.data.busData)
            })
    }

    /** Fetches the days and shows the dialog over the activity. */
    fun show(activity: Activity) {
        fetchDays { days ->
            val dialog = AlertDialog.Builder(activity, R.style.AccountDialogStyle).create()
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_every_day_sign, null)
            view.findViewById<View>(R.id.tv_give_up_sign).setOnClickListener { dialog.cancel() }
            dialog.setView(view)
            dialog.show()
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            showSignResult(dialog, view, days)
        }
    }

    /** Shows the days again: each cell's amount, its state and the listener of that state. */
    fun showSignResult(dialog: AlertDialog, view: View, data: SignInfoData.BusData) {
        val cells = listOf(R.id.ll_day1, R.id.ll_day2, R.id.ll_day3, R.id.ll_day4, R.id.ll_day5, R.id.ll_day6, R.id.ll_day7)
            .map { view.findViewById<LinearLayout>(it) }
        val days = listOf(R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6, R.id.tv_day7)
        val amounts = listOf(R.id.tv_amount1, R.id.tv_amount2, R.id.tv_amount3, R.id.tv_amount4, R.id.tv_amount5, R.id.tv_amount6, R.id.tv_amount7)
        val canSign = view.findViewById<FrameLayout>(R.id.fl_can_sign)
        val noCanSign = view.findViewById<TextView>(R.id.tv_no_can_sign)
        val signText = view.findViewById<TextView>(R.id.tv_sign)
        val giveUp = view.findViewById<TextView>(R.id.tv_give_up_sign)
        canSign.visibility = View.GONE
        noCanSign.visibility = View.VISIBLE
        val rules = data.rules
        for ((i, rule) in rules.withIndex()) {
            val cell = cells[i]
            view.findViewById<TextView>(amounts[i]).text = rule.amount
            view.findViewById<TextView>(days[i]).text =
                if (rule.status == 3) view.context.getString(R.string.sign_signed) else view.context.getString(R.string.sign_day, i + 1)
            cell.setBackgroundResource(if (rule.status == 4) R.drawable.shape_sign_yellow else R.drawable.shape_sign_white)
            cell.setOnClickListener(when (rule.status) {
                4 -> ClaimDialogListener(cell, canSign, noCanSign, signText, giveUp, rule, dialog, view)
                2 -> if (i == rules.size - 1) LastDayListener
                     else EarlySignListener(cell, rules[i - 1], cells[i - 1], canSign, noCanSign, signText, giveUp, rule, dialog, view)
                1 -> NotYetTimeListener(rule)
                else -> null
            })
        }
    }

    fun refreshSignInfo(dialog: AlertDialog, view: View, data: SignInfoData.BusData) = showSignResult(dialog, view, data)

    /** Signs the day; on success the days are fetched and shown again. */
    fun signClick(dialog: AlertDialog, view: View, id: Int, coin: Int, amount: String) {
        val (sign, body) = body(mapOf("id" to id, "is_coin" to coin, "amount" to amount))
        service.everyDaySign(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(SignRequestObserver(dialog, view))
    }

    fun signNow(dialog: AlertDialog, view: View, id: Int, coin: Int, amount: String) = signClick(dialog, view, id, coin, amount)
    fun sign(dialog: AlertDialog, view: View, id: Int, coin: Int, amount: String) = signClick(dialog, view, id, coin, amount)
    fun doSign(dialog: AlertDialog, view: View, id: Int, coin: Int, amount: String) = signClick(dialog, view, id, coin, amount)
}
