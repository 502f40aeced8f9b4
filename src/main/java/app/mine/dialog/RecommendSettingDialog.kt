/*
 * Builds and refreshes a bottom-anchored dialog for setting a task's recommendation, either
 * immediate or timed, and holds the state its click listeners read. showRecommendDialog resets
 * that state, inflates the layout, wires the listeners and applies status-based locks, then hands
 * off to bindDialogView. bindDialogView redraws the mode, repeat icons, start time, duration and
 * price from the data and replaces some confirm listeners. The pause handlers call bindDialogView
 * again with the server's reply, so the same open dialog is redrawn in place. The repeat and
 * duration values are delegated to TopTaskSettingDialog's properties, so both dialogs read and
 * write the same values.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.mine.dialog.TopTaskSettingDialog.NowDurationWatcher
import app.mine.dialog.TopTaskSettingDialog.RepeatOneClickListener as RepeatSelectOneClick
import app.mine.dialog.TopTaskSettingDialog.RepeatTwoClickListener as RepeatSelectTwoClick
import app.mine.dialog.TopTaskSettingDialog.TimingDurationWatcher
import app.text.StringLookup
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.module_mine.R

/**
 * 推荐设置弹窗
 *
 */
object RecommendSettingDialog {

    /**
     * true:即时推荐 false:定时推荐*/
    var nowRecommend = true

    // The repeat choices and duration watchers are TopTaskSettingDialog's: they set its fields, read here.
    /**
     * true:每天重复 false:当天执行*/
    var repeatEnabled by TopTaskSettingDialog::repeatMode

    /**
     * 即时推荐时间*/
    var nowDuration by TopTaskSettingDialog::nowDuration

    /**
     * 定时推荐时间*/
    var timingDuration by TopTaskSettingDialog::timingDuration


    /**
     * Created once when the object is first used, and shared by the save and pause handlers for
     * their requests.
     */
    val commonService = RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

    /**
     * 即时推荐下方tips*/
    val defaultTips = "提示：\n1.推荐成功后未到期前可以续期，时间自动累加\n2.${StringLookup.get("rw_r")}${StringLookup.get("rw_w")}中途暂停，推荐时间不暂停\n3.提前下架或${StringLookup.get("rw_r")}${StringLookup.get("rw_w")}提前完成，剩余推荐时间不会保留也不会返还${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}，请合理设置时长"

    /**
     * 定时推荐下方tips*/
    val activeTips = "提示：\n1.推荐成功后未到期前可以续期，时间自动累加\n2.${StringLookup.get(
        "rw_r")}${StringLookup.get("rw_w")}中途暂停，推荐时间不暂停\n3.提前下架或${StringLookup.get("rw_r")}${StringLookup.get("rw_w")}提前完成，剩余推荐时间不会保留也不会返还${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}，请合理设置时长\n4.设置定时推荐后，每天开始时间扣费，${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}不足将不会开启推荐，请确保${StringLookup.get("zh_z")}${StringLookup.get("zh_h")}${StringLookup.get("ye_y")}${StringLookup.get("ye_e")}足够\n5.设置定时推荐后，可随时取消，取消后次日生效，当天已开始的推荐不能取消，未开始的可以取消"


    /**
     * Entry point; the caller passes the task's current recommendation data. Settings are locked
     * when info.status is 1. bindDialogView runs last, so its choices of tips, field visibility
     * and confirm listeners win over those set earlier here.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun showRecommendDialog(context: Context, recommendData: ZbAdUserTaskTopAndRecommendInfoData) {
        // The object keeps these values between dialogs, so they are reset on every open.
        // Otherwise a duration typed in a previous dialog would pass the non-zero checks in the
        // confirm handlers.
        nowRecommend = true
        repeatEnabled = true
        nowDuration = 0
        timingDuration = 0
        // The dialog is created up front because the listeners built below keep a reference to it.
        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        val dialog = builder.create()

        val settingView = LayoutInflater.from(context).inflate(R.layout.dialog_zb_task_setting_recommend, null)

        val ll = settingView.findViewById<LinearLayout>(R.id.ll)
        val ivClose = settingView.findViewById<ImageView>(R.id.iv_close)

        val ivNow = settingView.findViewById<ImageView>(R.id.iv_now)
        val ivTiming = settingView.findViewById<ImageView>(R.id.iv_timing)

        val llTiming = settingView.findViewById<LinearLayout>(R.id.ll_timing)
        val viewClick = settingView.findViewById<View>(R.id.view_click)

        val ivRepeat1 = settingView.findViewById<ImageView>(R.id.iv_repeat1)
        val ivRepeat2 = settingView.findViewById<ImageView>(R.id.iv_repeat2)

        val flStartTime = settingView.findViewById<FrameLayout>(R.id.fl_start_time)
        val tvStartTime = settingView.findViewById<TextView>(R.id.tv_start_time)

        val etRecommendDuration1 = settingView.findViewById<EditText>(R.id.et_recommend_duration1)
        val etRecommendDuration2 = settingView.findViewById<EditText>(R.id.et_recommend_duration2)

        val tvUnitPrice = settingView.findViewById<TextView>(R.id.tv_unit_price)
        val tvSumAmount1 = settingView.findViewById<TextView>(R.id.tv_recommend_sum_amount1)
        val tvSumAmount2 = settingView.findViewById<TextView>(R.id.tv_recommend_sum_amount2)

        val tvTips = settingView.findViewById<TextView>(R.id.tv_tips)
        // This is provisional; bindDialogView sets the tips again according to recommendData.has.
        tvTips.text = activeTips

        val tvNowConfirm = settingView.findViewById<TextView>(R.id.tv_now_confirm)
        val tvTimingConfirm = settingView.findViewById<TextView>(R.id.tv_timing_confirm)

        ivClose.setOnClickListener(CloseDialogClick(dialog))

        ivRepeat1.setOnClickListener(RepeatSelectOneClick(context, ivRepeat1, ivRepeat2, tvStartTime))
        ivRepeat2.setOnClickListener(RepeatSelectTwoClick(context, ivRepeat1, ivRepeat2, tvStartTime))

        // StartTimeClick reads repeatEnabled at click time, so the picker format follows the
        // latest repeat choice.
        flStartTime.setOnClickListener(StartTimeClick(context, tvStartTime))

        // Field 1 serves immediate mode and field 2 serves timed mode, as bindDialogView shows
        // them. Each watcher gets its own total label and recommendData.
        etRecommendDuration1.addTextChangedListener(NowDurationWatcher(tvSumAmount1, recommendData))
        etRecommendDuration2.addTextChangedListener(TimingDurationWatcher(tvSumAmount2, recommendData))

        // When no timed recommendation exists, bindDialogView replaces this with
        // NowConfirmEditClick. Otherwise it stays in place, but the button is hidden.
        tvNowConfirm.setOnClickListener(NowConfirmClick(context, recommendData, ll, dialog, etRecommendDuration1))

        // bindDialogView shows viewClick only for a timed recommendation with status 1, which is
        // the case where the fields are locked, so taps on it give the pause-first toast.
        viewClick.setOnClickListener(PauseHintClick.instance)


        /**
         * 推荐进行中时,不能修改其他设置*/
        if (recommendData.info.status == 1) {
            // Status 1 locks the repeat buttons, start time and duration. Both branches show only
            // field 2 and total 2 until bindDialogView decides the final layout.
            ivRepeat1.isClickable = false
            ivRepeat2.isClickable = false
            flStartTime.isClickable = false
            etRecommendDuration1.visibility = View.GONE
            etRecommendDuration2.visibility = View.VISIBLE
            etRecommendDuration2.isFocusable = false
            etRecommendDuration2.isFocusableInTouchMode = false
            etRecommendDuration2.isFocusable = false
            tvSumAmount1.visibility = View.GONE
            tvSumAmount2.visibility = View.VISIBLE

            tvTimingConfirm.text = "暂停"
            // Pausing rebinds this same settingView, so the dialog is redrawn rather than rebuilt.
            tvTimingConfirm.setOnClickListener(TimingPauseClick(context, recommendData, dialog, settingView))
        } else {
            ivRepeat1.isClickable = true
            ivRepeat2.isClickable = true
            flStartTime.isClickable = true
            etRecommendDuration1.visibility = View.GONE
            etRecommendDuration2.visibility = View.VISIBLE
            etRecommendDuration2.isClickable = true
            etRecommendDuration2.isFocusableInTouchMode = true
            etRecommendDuration2.isFocusable = true
            tvSumAmount1.visibility = View.GONE
            tvSumAmount2.visibility = View.VISIBLE

            tvTimingConfirm.text = "确定"
            // When a timed recommendation exists, bindDialogView swaps this for
            // SaveTimingEditClick.
            tvTimingConfirm.setOnClickListener(SaveTimingRecommendClick(tvStartTime, recommendData, etRecommendDuration2, dialog))
        }

        // Must run after the listeners above are set, since it overrides some of them based on
        // recommendData.
        bindDialogView(context, dialog, settingView, recommendData)

        dialog.setView(settingView)
        val window = dialog.window
        if (null != window) {
            // Zero decor padding, MATCH_PARENT width and bottom gravity let the dialog span the
            // bottom edge of the screen.
            window.decorView.setPadding(0, 0, 0, 0)
            val wl = window.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = wl
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnimDefault)//底部弹窗的弹窗动画
        }
        settingView.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(context, window))
        // Neither outside taps nor the back key dismiss the dialog; it closes only through its own
        // controls, such as a successful save.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * 即时推荐确认前,弹窗内容播放移出动画*/
    internal fun animateOutAndConfirm(context: Context, recommendData: ZbAdUserTaskTopAndRecommendInfoData, ll: LinearLayout, dialog: AlertDialog, duration: Int, sum: Int, balance: String, invite_balance: String) {
        // repeatCount 1 in REVERSE mode plays left_out forward and then backward, so ll ends where
        // it started. fillAfter, with fill enabled, holds that final frame.
        val animation = AnimationUtils.loadAnimation(context, R.anim.left_out)
        animation.repeatCount = 1
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.repeatMode = Animation.REVERSE
        ll.startAnimation(animation)
        // ConfirmAnimationListener receives the dialog and all confirm values unchanged; balance
        // and invite_balance are passed as given from recommendData.
        animation.setAnimationListener(ConfirmAnimationListener(context, recommendData, ll, dialog, duration, sum, balance, invite_balance))
    }

    /**
     * 按已有的推荐设置刷新弹窗内容*/
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    internal fun bindDialogView(context: Context, dialog: AlertDialog, settingView: View, recommendData: ZbAdUserTaskTopAndRecommendInfoData) {
        // Every view is looked up again from settingView, so callers need only the dialog and the
        // view, as the pause handlers do with fresh server data.
        val ll = settingView.findViewById<LinearLayout>(R.id.ll)
        val ivClose = settingView.findViewById<ImageView>(R.id.iv_close)

        val ivNow = settingView.findViewById<ImageView>(R.id.iv_now)
        val ivTiming = settingView.findViewById<ImageView>(R.id.iv_timing)

        val llTiming = settingView.findViewById<LinearLayout>(R.id.ll_timing)
        val viewClick = settingView.findViewById<View>(R.id.view_click)

        val ivRepeat1 = settingView.findViewById<ImageView>(R.id.iv_repeat1)
        val ivRepeat2 = settingView.findViewById<ImageView>(R.id.iv_repeat2)

        val flStartTime = settingView.findViewById<FrameLayout>(R.id.fl_start_time)
        val tvStartTime = settingView.findViewById<TextView>(R.id.tv_start_time)

        val etRecommendDuration1 = settingView.findViewById<EditText>(R.id.et_recommend_duration1)
        val etRecommendDuration2 = settingView.findViewById<EditText>(R.id.et_recommend_duration2)

        val tvUnitPrice = settingView.findViewById<TextView>(R.id.tv_unit_price)
        val tvSumAmount1 = settingView.findViewById<TextView>(R.id.tv_recommend_sum_amount1)
        val tvSumAmount2 = settingView.findViewById<TextView>(R.id.tv_recommend_sum_amount2)

        val tvTips = settingView.findViewById<TextView>(R.id.tv_tips)
        val tvNowConfirm = settingView.findViewById<TextView>(R.id.tv_now_confirm)
        val tvTimingConfirm = settingView.findViewById<TextView>(R.id.tv_timing_confirm)

        // These are rewired on every bind so that TimingModeClick holds the latest recommendData
        // passed in.
        ivNow.setOnClickListener(NowModeClick(context, ivNow, ivTiming, llTiming, viewClick, tvNowConfirm, tvTimingConfirm, tvTips, etRecommendDuration1, etRecommendDuration2, tvSumAmount1, tvSumAmount2))
        ivTiming.setOnClickListener(TimingModeClick(context, ivNow, ivTiming, llTiming, tvNowConfirm, tvTimingConfirm, tvTips, recommendData, etRecommendDuration1, etRecommendDuration2, viewClick, tvSumAmount1, tvSumAmount2))

        // 已设置定时推荐
        if (recommendData.has) {
            // has marks an existing timed recommendation. Timed mode is selected, its tips and
            // confirm button are shown, and the immediate confirm button is hidden.
            Glide.with(context).load(R.mipmap.zb_choice_no).into(ivNow)
            Glide.with(context).load(R.mipmap.zb_choice_yes).into(ivTiming)
            llTiming.visibility = View.VISIBLE
            tvTips.text = activeTips
            nowRecommend = false
            tvNowConfirm.visibility = View.GONE
            tvTimingConfirm.visibility = View.VISIBLE
            val info = recommendData.info
            // info.repeat 1 selects the first repeat icon and sets repeatEnabled to true, which
            // StartTimeClick and the save handlers read; any other value selects the second icon.
            repeatEnabled = if (info.repeat == 1) {
                Glide.with(context).load(R.mipmap.zb_choice_yes).into(ivRepeat1)
                Glide.with(context).load(R.mipmap.zb_choice_no).into(ivRepeat2)
                true
            } else {
                Glide.with(context).load(R.mipmap.zb_choice_no).into(ivRepeat1)
                Glide.with(context).load(R.mipmap.zb_choice_yes).into(ivRepeat2)
                false
            }
            tvStartTime.text = info.start_time
            // Field 2 and the start time are prefilled from info, so an edit starts from the saved
            // values.
            etRecommendDuration2.setText(info.hour.toString())
            tvUnitPrice.text = "${recommendData.price}元/小时"
            // The total is the price converted with toInt() times the saved hours. For example,
            // price 5 and 3 hours show 15.
            tvSumAmount2.text = (recommendData.price.toInt() * recommendData.info.hour).toString()
            tvSumAmount1.visibility = View.GONE
            tvSumAmount2.visibility = View.VISIBLE
            // Status 1 locks the form and shows viewClick. Pausing then goes through
            // NowPauseClick, whose reply rebinds this view.
            if (info.status == 1) {
                ivRepeat1.isClickable = false
                ivRepeat2.isClickable = false
                flStartTime.isClickable = false
                etRecommendDuration1.visibility = View.GONE
                etRecommendDuration2.visibility = View.VISIBLE
                etRecommendDuration2.isClickable = false
                etRecommendDuration2.isFocusableInTouchMode = false
                etRecommendDuration2.isFocusable = false
                viewClick.visibility = View.VISIBLE
                tvTimingConfirm.text = "暂停"
                tvTimingConfirm.setOnClickListener(NowPauseClick(context, recommendData, dialog, settingView))
            } else {
                ivRepeat1.isClickable = true
                ivRepeat2.isClickable = true
                flStartTime.isClickable = true
                etRecommendDuration1.visibility = View.GONE
                etRecommendDuration2.visibility = View.VISIBLE
                etRecommendDuration2.isClickable = true
                etRecommendDuration2.isFocusableInTouchMode = true
                etRecommendDuration2.isFocusable = true
                viewClick.visibility = View.GONE
                tvTimingConfirm.text = "确定"
                // Otherwise the form is editable and the confirm button saves through
                // SaveTimingEditClick.
                tvTimingConfirm.setOnClickListener(SaveTimingEditClick(tvStartTime, recommendData, etRecommendDuration2, dialog))
            }
        } else {
            // With no timed recommendation, immediate mode is shown with field 1 and total 1. The
            // hidden tvTimingConfirm keeps whatever listener showRecommendDialog gave it.
            Glide.with(context).load(R.mipmap.zb_choice_yes).into(ivNow)
            Glide.with(context).load(R.mipmap.zb_choice_no).into(ivTiming)
            llTiming.visibility = View.GONE
            viewClick.visibility = View.GONE
            tvTips.text = defaultTips
            nowRecommend = true
            etRecommendDuration1.visibility = View.VISIBLE
            etRecommendDuration2.visibility = View.GONE
            tvSumAmount1.visibility = View.VISIBLE
            tvSumAmount2.visibility = View.GONE
            tvNowConfirm.visibility = View.VISIBLE
            tvTimingConfirm.visibility = View.GONE
            tvNowConfirm.text = "确定"
            tvUnitPrice.text = "${recommendData.price}元/小时"
            // NowConfirmEditClick replaces NowConfirmClick here; both apply the same zero check.
            tvNowConfirm.setOnClickListener(NowConfirmEditClick(context, recommendData, ll, dialog, etRecommendDuration1))
        }
    }

}
