/*
 * Runs a bottom-anchored dialog where a user pins a task to the top, either immediately for a
 * number of hours or on a timed schedule. It shows the running cost as hours times the task's
 * price and submits the choice through the signed Retrofit API. showDialog resets the shared
 * fields, inflates the layout and attaches listeners, then calls refreshDialog, which picks the
 * immediate or timed layout from data.has and installs the mode-switch and confirm listeners. The
 * nested listeners share state only through the four mutable fields of this object, so only one
 * dialog's values are held at a time. A successful save or pause posts an EventMessage with code
 * 3006 on the default EventBus, and a pause also re-runs refreshDialog on the returned data, so
 * the dialog that is already open redraws.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.DateUtils
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbAdUserSaveTopReq
import com.zaltavia.frame.api.dto.ZbIdAndTypeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import com.zaltavia.view.timerPick.TimePickerUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

object TopTaskSettingDialog {
    /**
     * Built from the RetrofitManagerZb singleton when the object is first initialized, then reused
     * by every save and stop request in this file.
     */
    val commonService: CommonService =
        RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

    /**
     * Tip text for the immediate layout. Because it is a val on the object, the StringLookup keys
     * are resolved once, at first use of the object, not on each showDialog.
     */
    val defaultTipText = """
        提示：
        1.置顶成功后未到期前可以续期，时间自动累加
        2.${StringLookup.lookup("rw_r")}${StringLookup.lookup("rw_w")}中途暂停，置顶时间不暂停
        3.提前下架或${StringLookup.lookup("rw_r")}${StringLookup.lookup("rw_w")}提前完成，剩余置顶时间不会保留也不会返还${StringLookup.lookup("ye_y")}${StringLookup.lookup("ye_e")}，请合理设置时长
    """.trimIndent()

    /**
     * Tip text for the timed layout: the same three points as defaultTipText plus two more about
     * daily charging at the start time and about cancelling. It is also resolved once, at object
     * initialization.
     */
    val timingTipText = """
        提示：
        1.置顶成功后未到期前可以续期，时间自动累加
        2.${StringLookup.lookup("rw_r")}${StringLookup.lookup("rw_w")}中途暂停，置顶时间不暂停
        3.提前下架或${StringLookup.lookup("rw_r")}${StringLookup.lookup("rw_w")}提前完成，剩余置顶时间不会保留也不会返还${StringLookup.lookup("ye_y")}${StringLookup.lookup("ye_e")}，请合理设置时长
        4.设置定时置顶后，每天开始时间扣费，${StringLookup.lookup("ye_y")}${StringLookup.lookup("ye_e")}不足将不会开启置顶，请确保${StringLookup.lookup("zh_z")}${StringLookup.lookup("zh_h")}${StringLookup.lookup("ye_y")}${StringLookup.lookup("ye_e")}足够
        5.设置定时置顶后，可随时取消，取消后次日生效，当天已开始的置顶不能取消，未开始的可以取消
    """.trimIndent()

    /**
     * True while the immediate layout is shown, false for the timed layout. It is written by
     * refreshDialog and by the two mode-switch listeners.
     */
    var nowMode: Boolean = true
    /**
     * Selects repeating or one-off timing. It decides whether the start-time picker fills HH:mm or
     * a full date, and whether the timed save request sends 3 (repeating) or 2 (one-off).
     */
    var repeatMode: Boolean = true
    /**
     * Hours last parsed from et_top_duration1 by NowDurationWatcher. Zero stands for an empty
     * field and makes both immediate confirm listeners stop with a toast.
     */
    var nowDuration: Int = 0
    /**
     * Hours last parsed from et_top_duration2 by TimingDurationWatcher. Zero makes both timed save
     * listeners stop with a toast before any request is built.
     */
    var timingDuration: Int = 0

    /**
     * Sets up a fresh dialog for one task. Views are looked up, listeners attached, a status-based
     * lock applied, and then refreshDialog applies the layout chosen by data. Window sizing
     * happens before show, so the sheet appears full width at the bottom.
     */
    @SuppressLint("SetTextI18n")
    fun showDialog(mContext: Context, data: ZbAdUserTaskTopAndRecommendInfoData) {
        // The object outlives every dialog, so these fields are reset first. Without the reset,
        // hours typed into a previous dialog would pass the zero checks in this one before
        // anything is typed.
        nowMode = true
        repeatMode = true
        nowDuration = 0
        timingDuration = 0
        // The builder's create() returns the dialog before any content exists; the inflated view
        // is attached later with setView.
        val dialog: AlertDialog = AlertDialog.Builder(mContext, R.style.AccountDialogStyle).create()
        val dialogView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_zb_task_setting_top, null)
        val ll: LinearLayout = dialogView.findViewById(R.id.ll)
        val iv_close: ImageView = dialogView.findViewById(R.id.iv_close)
        val iv_now: ImageView = dialogView.findViewById(R.id.iv_now)
        val iv_timing: ImageView = dialogView.findViewById(R.id.iv_timing)
        val ll_timing: LinearLayout = dialogView.findViewById(R.id.ll_timing)
        val view_click: View = dialogView.findViewById(R.id.view_click)
        val iv_repeat1: ImageView = dialogView.findViewById(R.id.iv_repeat1)
        val iv_repeat2: ImageView = dialogView.findViewById(R.id.iv_repeat2)
        val fl_start_time: FrameLayout = dialogView.findViewById(R.id.fl_start_time)
        val tv_start_time: TextView = dialogView.findViewById(R.id.tv_start_time)
        val et_top_duration1: EditText = dialogView.findViewById(R.id.et_top_duration1)
        val et_top_duration2: EditText = dialogView.findViewById(R.id.et_top_duration2)
        val tv_unit_price: TextView = dialogView.findViewById(R.id.tv_unit_price)
        val tv_top_sum_amount1: TextView = dialogView.findViewById(R.id.tv_top_sum_amount1)
        val tv_top_sum_amount2: TextView = dialogView.findViewById(R.id.tv_top_sum_amount2)
        val tv_tips: TextView = dialogView.findViewById(R.id.tv_tips)
        val tv_now_confirm: TextView = dialogView.findViewById(R.id.tv_now_confirm)
        val tv_timing_confirm: TextView = dialogView.findViewById(R.id.tv_timing_confirm)
        // This is only an initial value: refreshDialog always overwrites it with defaultTipText or
        // timingTipText, depending on data.has.
        tv_tips.setText(timingTipText)
        iv_close.setOnClickListener(CloseClickListener(dialog))
        // Both repeat options clear tv_start_time when tapped. A time picked in one format
        // therefore never stays on screen after switching to the other mode.
        iv_repeat1.setOnClickListener(RepeatOneClickListener(mContext, iv_repeat1, iv_repeat2, tv_start_time))
        iv_repeat2.setOnClickListener(RepeatTwoClickListener(mContext, iv_repeat1, iv_repeat2, tv_start_time))
        // repeatMode is read when the row is tapped, not when the dialog is built, so the picker
        // always matches the currently selected repeat option.
        fl_start_time.setOnClickListener {
            val timePickerUtils = TimePickerUtils(mContext)
            // Repeating mode stores only hour and minute, for example "09:30". The else branch
            // stores a full timestamp such as "2024-05-01 09:30" built from the picked Date.
            if (repeatMode) {
                timePickerUtils.initTimePicker("", false, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        tv_start_time.text = DateUtils.format(date, "HH:mm")
                    }
                })
            } else {
                timePickerUtils.initTimePicker("", true, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        tv_start_time.text = DateUtils.format(date, "yyyy-MM-dd HH:mm")
                    }
                })
            }
            timePickerUtils.showTimePicker()
        }

        // The watchers are attached before refreshDialog runs on purpose. When refreshDialog calls
        // setText with the saved hours, TimingDurationWatcher fires and sets timingDuration. For
        // example, a saved hour of 5 already passes the zero check without the user typing
        // anything.
        et_top_duration1.addTextChangedListener(NowDurationWatcher(tv_top_sum_amount1, data))
        et_top_duration2.addTextChangedListener(TimingDurationWatcher(tv_top_sum_amount2, data))
        // When data.has is false, refreshDialog replaces this listener with
        // NowConfirmDialogListener. When data.has is true, it stays attached, but refreshDialog
        // hides the button.
        tv_now_confirm.setOnClickListener(
            NowConfirmClickListener(
                mContext,
                data,
                ll,
                dialog,
                et_top_duration1
            )
        )
        // view_click is set visible only in the locked state (by refreshDialog and
        // TimingModeClickListener), so a tap on it there produces the hint to pause first.
        view_click.setOnClickListener(PauseHintClickListener)
        // Status 1 locks the timed inputs and turns the timed confirm button into a pause action.
        // refreshDialog makes the same status check again when data.has is true, also setting
        // view_click and et_top_duration2's clickability.
        if (data.info.status == 1) {
            //更改为暂停模式
            iv_repeat1.setClickable(false)
            iv_repeat2.setClickable(false)
            fl_start_time.setClickable(false)
            et_top_duration1.setVisibility(View.GONE)
            et_top_duration2.setVisibility(View.VISIBLE)
            et_top_duration2.setFocusable(false)
            et_top_duration2.setFocusableInTouchMode(false)
            et_top_duration2.setFocusable(false)
            tv_top_sum_amount1.setVisibility(View.GONE)
            tv_top_sum_amount2.setVisibility(View.VISIBLE)
            tv_timing_confirm.setText("暂停")
            // When data.has is true, refreshDialog replaces this listener with
            // PauseTimingDialogListener; otherwise this one remains attached.
            tv_timing_confirm.setOnClickListener(PauseTimingClickListener(mContext, data, dialog, dialogView))
        } else {
            iv_repeat1.setClickable(true)
            iv_repeat2.setClickable(true)
            fl_start_time.setClickable(true)
            et_top_duration1.setVisibility(View.GONE)
            et_top_duration2.setVisibility(View.VISIBLE)
            et_top_duration2.setClickable(true)
            et_top_duration2.setFocusableInTouchMode(true)
            et_top_duration2.setFocusable(true)
            tv_top_sum_amount1.setVisibility(View.GONE)
            tv_top_sum_amount2.setVisibility(View.VISIBLE)
            tv_timing_confirm.setText("确定")
            // When data.has is true, refreshDialog replaces this listener with
            // TimingSaveConfirmListener; otherwise this one remains attached.
            tv_timing_confirm.setOnClickListener(
                TimingSaveClickListener(
                    tv_start_time,
                    data,
                    et_top_duration2,
                    dialog
                )
            )
        }
        //更改状态
        refreshDialog(
            mContext,
            dialog,
            dialogView,
            data
        )
        // The content view must be set before show(), because AlertDialog installs it while the
        // dialog is being created.
        dialog.setView(dialogView)
        val window: Window? = dialog.getWindow()
        if (window != null) {
            // Zero decor padding together with a MATCH_PARENT width lets the content reach both
            // screen edges. Bottom gravity anchors it as a bottom sheet, and AnimDefault sets its
            // enter and exit animations.
            window.getDecorView().setPadding(0, 0, 0, 0)
            val lp: WindowManager.LayoutParams = window.getAttributes()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnimDefault)
        }
        // This listener is never removed, so it runs on every layout pass, including when the
        // keyboard opens or closes. Each time it sets the window width to the right edge of the
        // visible display frame; for example, a frame spanning 0..1080 gives a width of 1080.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(
            object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    var widthPixels: Int =
                        mContext.resources.displayMetrics.widthPixels
                    if (window != null) {
                        val rect = Rect()
                        window.getDecorView()
                            .getWindowVisibleDisplayFrame(rect)
                        widthPixels = rect.right
                        window.setLayout(widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
                    }
                }
            })
        // With both flags false, back presses and outside taps do nothing. Only the close icon or
        // a successful timed save dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Re-applies every data-driven state of the dialog. Views are looked up again from dialogView,
     * so a pause callback that holds only the root view and the fresh response can redraw the same
     * dialog. Each call installs new listeners that capture the data passed in.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDialog(
        mContext: Context,
        dialog: AlertDialog,
        dialogView: View,
        data: ZbAdUserTaskTopAndRecommendInfoData
    ) {
        val ll: LinearLayout = dialogView.findViewById(R.id.ll)
        val iv_close: ImageView = dialogView.findViewById(R.id.iv_close)
        val iv_now: ImageView = dialogView.findViewById(R.id.iv_now)
        val iv_timing: ImageView = dialogView.findViewById(R.id.iv_timing)
        val ll_timing: LinearLayout = dialogView.findViewById(R.id.ll_timing)
        val view_click: View = dialogView.findViewById(R.id.view_click)
        val iv_repeat1: ImageView = dialogView.findViewById(R.id.iv_repeat1)
        val iv_repeat2: ImageView = dialogView.findViewById(R.id.iv_repeat2)
        val fl_start_time: FrameLayout = dialogView.findViewById(R.id.fl_start_time)
        val tv_start_time: TextView = dialogView.findViewById(R.id.tv_start_time)
        val et_top_duration1: EditText = dialogView.findViewById(R.id.et_top_duration1)
        val et_top_duration2: EditText = dialogView.findViewById(R.id.et_top_duration2)
        val tv_unit_price: TextView = dialogView.findViewById(R.id.tv_unit_price)
        val tv_top_sum_amount1: TextView = dialogView.findViewById(R.id.tv_top_sum_amount1)
        val tv_top_sum_amount2: TextView = dialogView.findViewById(R.id.tv_top_sum_amount2)
        val tv_tips: TextView = dialogView.findViewById(R.id.tv_tips)
        val tv_now_confirm: TextView = dialogView.findViewById(R.id.tv_now_confirm)
        val tv_timing_confirm: TextView = dialogView.findViewById(R.id.tv_timing_confirm)
        // A new NowModeClickListener is made on every refresh. It does not need data, because it
        // only swaps visibility and resets the tip text.
        iv_now.setOnClickListener(
            NowModeClickListener(
                mContext,
                iv_now,
                iv_timing,
                ll_timing,
                view_click,
                tv_now_confirm,
                tv_timing_confirm,
                tv_tips,
                et_top_duration1,
                et_top_duration2,
                tv_top_sum_amount1,
                tv_top_sum_amount2
            )
        )
        // It captures data, so the lock check made on a mode tap uses the status from the most
        // recent refresh, not the one from the first showDialog.
        iv_timing.setOnClickListener(
            TimingModeClickListener(
                mContext,
                iv_now,
                iv_timing,
                ll_timing,
                tv_now_confirm,
                tv_timing_confirm,
                tv_tips,
                data,
                et_top_duration1,
                et_top_duration2,
                view_click,
                tv_top_sum_amount1,
                tv_top_sum_amount2
            )
        )
        // data.has selects the timed layout, filled from data.info. Otherwise the immediate layout
        // is shown and the timed controls are hidden.
        if (data.has) {
            //显示定时置顶
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_now)
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_timing)
            ll_timing.setVisibility(View.VISIBLE)
            tv_tips.setText(timingTipText)
            nowMode = false
            tv_now_confirm.setVisibility(View.GONE)
            tv_timing_confirm.setVisibility(View.VISIBLE)
            val taskInfo: ZbAdUserTaskTopAndRecommendInfoData.Info =
                data.info
            // A repeat value of 1 marks the repeating option and sets repeatMode to true. Any
            // other value selects the one-off option.
            if (taskInfo.repeat == 1) {
                Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_repeat1)
                Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_repeat2)
                repeatMode = true
            } else {
                Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_repeat1)
                Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_repeat2)
                repeatMode = false
            }
            // The saved start time is shown exactly as received. Tapping either repeat option
            // later clears it, so the user has to pick a time again in the matching format.
            tv_start_time.text = taskInfo.start_time
            // This setText triggers TimingDurationWatcher (attached in showDialog), which copies
            // the hours into timingDuration and writes the same sum that the next line sets.
            et_top_duration2.setText(taskInfo.hour.toString())
            tv_unit_price.text = data.price + "元/小时"
            // The price string must parse as an Int. For example, price "8" and hour 3 show "24",
            // the same value the watcher computes from the field.
            tv_top_sum_amount2.setText((data.price.toInt() * taskInfo.hour).toString())
            tv_top_sum_amount1.setVisibility(View.GONE)
            tv_top_sum_amount2.setVisibility(View.VISIBLE)
            // In the locked state the timed fields cannot be edited, and the confirm button
            // becomes a pause request.
            if (taskInfo.status == 1) {
                //更改为暂停模式
                iv_repeat1.setClickable(false)
                iv_repeat2.setClickable(false)
                fl_start_time.setClickable(false)
                et_top_duration1.setVisibility(View.GONE)
                et_top_duration2.setVisibility(View.VISIBLE)
                et_top_duration2.setClickable(false)
                et_top_duration2.setFocusableInTouchMode(false)
                et_top_duration2.setFocusable(false)
                // view_click is shown only while locked, so taps on the locked area reach
                // PauseHintClickListener instead of doing nothing silently.
                view_click.setVisibility(View.VISIBLE)
                tv_timing_confirm.setText("暂停")
                // After the pause succeeds, this listener's callback calls refreshDialog with the
                // response. The button is then re-wired from whatever status the server returns.
                tv_timing_confirm.setOnClickListener(
                    PauseTimingDialogListener(
                        mContext,
                        data,
                        dialog,
                        dialogView
                    )
                )
            } else {
                iv_repeat1.setClickable(true)
                iv_repeat2.setClickable(true)
                fl_start_time.setClickable(true)
                et_top_duration1.setVisibility(View.GONE)
                et_top_duration2.setVisibility(View.VISIBLE)
                et_top_duration2.setClickable(true)
                et_top_duration2.setFocusableInTouchMode(true)
                et_top_duration2.setFocusable(true)
                view_click.setVisibility(View.GONE)
                tv_timing_confirm.setText("确定")
                // Replaces the TimingSaveClickListener from showDialog. Both run the same
                // validation and request.
                tv_timing_confirm.setOnClickListener(
                    TimingSaveConfirmListener(
                        tv_start_time,
                        data,
                        et_top_duration2,
                        dialog
                    )
                )
            }
        } else {
            //显示立即置顶
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_now)
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_timing)
            ll_timing.setVisibility(View.GONE)
            view_click.setVisibility(View.GONE)
            // The immediate layout uses the shorter tip text and hides the timed-only row, overlay
            // and confirm button.
            tv_tips.setText(defaultTipText)
            nowMode = true
            et_top_duration1.setVisibility(View.VISIBLE)
            et_top_duration2.setVisibility(View.GONE)
            tv_top_sum_amount1.setVisibility(View.VISIBLE)
            tv_top_sum_amount2.setVisibility(View.GONE)
            tv_now_confirm.setVisibility(View.VISIBLE)
            tv_timing_confirm.setVisibility(View.GONE)
            tv_now_confirm.setText("确定")
            // The unit price is shown in both branches; the sums multiply the same price string
            // after toInt.
            tv_unit_price.text = data.price + "元/小时"
            tv_now_confirm.setOnClickListener(
                NowConfirmDialogListener(
                    mContext,
                    data,
                    ll,
                    dialog,
                    et_top_duration1
                )
            )
        }
    }

    /**
     * Plays the left_out animation on the content container and hands the chosen hours, the
     * computed cost and both balance strings to ExitAnimationListener. The caller must pass a
     * sumAmount equal to hours times the integer price.
     */
    private fun startExitAnimation(
        mContext: Context,
        data: ZbAdUserTaskTopAndRecommendInfoData,
        ll: LinearLayout,
        dialog: AlertDialog,
        duration: Int,
        sumAmount: Int,
        balance: String,
        invite_balance: String
    ) {
        val set: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.left_out)
        // A repeat count of 1 with REVERSE gives two passes, forward and then backward. fillAfter
        // keeps the final frame applied once both passes end.
        set.setRepeatCount(1)
        set.setFillAfter(true)
        set.setFillEnabled(true)
        set.setRepeatMode(Animation.REVERSE)
        //执行动画
        ll.startAnimation(set)
        // The listener is attached right after startAnimation. This still happens before the first
        // frame, because the animation begins on the next draw of ll on the same UI thread.
        set.setAnimationListener(
            ExitAnimationListener(
                mContext,
                data,
                ll,
                dialog,
                duration,
                sumAmount,
                balance,
                invite_balance
            )
        )
    }

    //暂停定时
    private class PauseTimingDialogListener(
        private val mContext: Context,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val dialog: AlertDialog,
        private val dialogView: View
    ) : OnClickListener {
        /**
         * The stop request runs only after the user confirms in ConfirmDialog; choosing cancel
         * leaves everything unchanged.
         */
        override fun onClick(v: View) {
            ConfirmDialog.show(
                mContext,
                "是否暂停置顶？",
                "取消",
                "确定",
                object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        //停止任务
                        val choiceReq: ZbIdAndTypeReq =
                            ZbIdAndTypeReq(
                                data.task_id,
                                1
                            )
                        // The request object is serialized by getParamsZb. That same string is
                        // used both as the JSON body and as the input to the signature.
                        val encodeStr: String =
                            RetrofitManagerZb.getInstance().getParamsZb(choiceReq)
                        val requestBody: RequestBody =
                            RequestBody.create(
                                MediaType.get(RetrofitManagerZb.JsonMediaType),
                                encodeStr
                            )
                        // The signature is the MD5 of the body followed by its decimal length. For
                        // example, a 42-character body is hashed as the body with "42" appended.
                        val sign: String = MD5Coder.encode(encodeStr + encodeStr.length)
                        // Only onNext is overridden here, so a failed request does not redraw the
                        // dialog or show a toast from this code; any error handling comes from
                        // BaseObserver and the exception transformer.
                        commonService.stopTopAndRecommendTask(sign, requestBody)
                            .compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object :
                                BaseObserver<RespDTO<ZbAdUserTaskTopAndRecommendInfoData>>() {
                                // The event is posted before the redraw, and refreshDialog then
                                // uses the returned data. That rebuilds the mode and confirm
                                // listeners around the new status without closing the dialog.
                                override fun onNext(t: RespDTO<ZbAdUserTaskTopAndRecommendInfoData>) {
                                    EventBus.getDefault().post(
                                        EventMessage<Any>(3006)
                                    )
                                    refreshDialog(
                                        mContext,
                                        dialog,
                                        dialogView,
                                        t.data
                                    )
                                    ToastUtils.show("置顶已暂停")
                                }
                            })
                    }

                    // Cancel is a no-op; the confirm dialog's own dismissal is the only effect.
                    override fun cancel() {}
                })
        }
    }

    //暂停定时
    private class PauseTimingClickListener(
        private val mContext: Context,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val dialog: AlertDialog,
        private val dialogView: View
    ) : OnClickListener {
        /**
         * Same confirm, stop request and redraw as PauseTimingDialogListener. This copy is the one
         * installed by showDialog for a locked task whose data.has is false.
         */
        override fun onClick(v: View) {
            ConfirmDialog.show(
                mContext,
                "是否暂停置顶？",
                "取消",
                "确定",
                object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        //停止任务
                        val choiceReq: ZbIdAndTypeReq =
                            ZbIdAndTypeReq(
                                data.task_id,
                                1
                            )
                        val encodeStr: String =
                            RetrofitManagerZb.getInstance().getParamsZb(choiceReq)
                        val requestBody: RequestBody =
                            RequestBody.create(
                                MediaType.get(RetrofitManagerZb.JsonMediaType),
                                encodeStr
                            )
                        val sign: String = MD5Coder.encode(encodeStr + encodeStr.length)
                        commonService.stopTopAndRecommendTask(sign, requestBody)
                            .compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object :
                                BaseObserver<RespDTO<ZbAdUserTaskTopAndRecommendInfoData>>() {
                                override fun onNext(t: RespDTO<ZbAdUserTaskTopAndRecommendInfoData>) {
                                    EventBus.getDefault().post(
                                        EventMessage<Any>(3006)
                                    )
                                    refreshDialog(
                                        mContext,
                                        dialog,
                                        dialogView,
                                        t.data
                                    )
                                    ToastUtils.show("置顶已暂停")
                                }
                            })
                    }

                    // Cancel is a no-op.
                    override fun cancel() {}
                })
        }
    }

    //定时置顶点击选中确定监听
    private class TimingSaveConfirmListener(
        private val tv_start_time: TextView,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val et_top_duration: EditText,
        private val dialog: AlertDialog
    ) : OnClickListener {
        /**
         * Checks are done in a fixed order: start time first, then hours. Only the first missing
         * value is reported, and nothing is sent until both are present.
         */
        override fun onClick(v: View) {
            if (TextUtils.isEmpty(tv_start_time.getText())) {
                ToastUtils.show("请选择置顶开始时间")
                return
            }
            // The check reads the shared timingDuration, not the field text. A typed "0" and an
            // empty field both stop here with the same toast.
            if (timingDuration == 0) {
                ToastUtils.show("请输入置顶时长")
                return
            }
            // Fields are passed by position. The hours are parsed again from the field text, the
            // fifth argument is 3 for repeating and 2 for one-off, and the start time is sent
            // exactly as displayed.
            val choiceReq: ZbAdUserSaveTopReq =
                ZbAdUserSaveTopReq(
                    data.task_id,
                    1,
                    et_top_duration.text.toString().toInt(),
                    0,
                    if (repeatMode) 3 else 2,
                    tv_start_time.text.toString()
                )
            val encodeStr: String = RetrofitManagerZb.getInstance().getParamsZb(choiceReq)
            val requestBody: RequestBody =
                RequestBody.create(
                    MediaType.get(RetrofitManagerZb.JsonMediaType),
                    encodeStr
                )
            // Signed the same way as the stop request: MD5 of the body with its length appended.
            val sign: String = MD5Coder.encode(encodeStr + encodeStr.length)
            commonService.saveTopAndRecommendChoice(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any>>() {
                    // On success the dialog is closed first, and then the event is posted so
                    // listeners elsewhere can reload. The toast is shown last.
                    override fun onNext(t: RespDTO<Any>) {
                        dialog.dismiss()
                        EventBus.getDefault().post(
                            EventMessage<Any>(3006)
                        )
                        ToastUtils.show("置顶设置成功")
                    }
                })
        }
    }

    //定时置顶点击确定监听
    private class TimingSaveClickListener(
        private val tv_start_time: TextView,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val et_top_duration: EditText,
        private val dialog: AlertDialog
    ) : OnClickListener {
        /**
         * Same validation and save request as TimingSaveConfirmListener. This copy is the one
         * installed by showDialog and stays in place when data.has is false.
         */
        override fun onClick(v: View) {
            if (TextUtils.isEmpty(tv_start_time.getText())) {
                ToastUtils.show("请选择置顶开始时间")
                return
            }
            if (timingDuration == 0) {
                ToastUtils.show("请输入置顶时长")
                return
            }
            val choiceReq: ZbAdUserSaveTopReq =
                ZbAdUserSaveTopReq(
                    data.task_id,
                    1,
                    et_top_duration.text.toString().toInt(),
                    0,
                    if (repeatMode) 3 else 2,
                    tv_start_time.text.toString()
                )
            val encodeStr: String = RetrofitManagerZb.getInstance().getParamsZb(choiceReq)
            val requestBody: RequestBody =
                RequestBody.create(
                    MediaType.get(RetrofitManagerZb.JsonMediaType),
                    encodeStr
                )
            val sign: String = MD5Coder.encode(encodeStr + encodeStr.length)
            commonService.saveTopAndRecommendChoice(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any>>() {
                    override fun onNext(t: RespDTO<Any>) {
                        dialog.dismiss()
                        EventBus.getDefault().post(
                            EventMessage<Any>(3006)
                        )
                        ToastUtils.show("置顶设置成功")
                    }
                })
        }
    }

    //立刻置顶点击确定弹窗监听
    private class NowConfirmDialogListener(
        private val mContext: Context,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val ll: LinearLayout,
        private val dialog: AlertDialog,
        private val et_top_duration: EditText
    ) : OnClickListener {
        /**
         * Nothing is sent here. After the zero check, the hours and the cost go to
         * startExitAnimation. For example, 4 hours at price "10" pass 4 and 40, along with both
         * balance strings.
         */
        override fun onClick(v: View) {
            if (nowDuration == 0) {
                ToastUtils.show("请输入置顶时长")
                return
            }
            startExitAnimation(
                mContext,
                data,
                ll,
                dialog,
                et_top_duration.text.toString().toInt(),
                et_top_duration.text.toString().toInt() * data.price.toInt(),
                data.balance,
                data.invite_balance
            )
        }
    }

    //立刻置顶点击确定监听
    private class NowConfirmClickListener(
        private val mContext: Context,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val ll: LinearLayout,
        private val dialog: AlertDialog,
        private val et_top_duration: EditText
    ) : OnClickListener {
        /**
         * Same check and animation hand-off as NowConfirmDialogListener. This copy is the one
         * installed by showDialog and stays in place when data.has is true, with its button
         * hidden.
         */
        override fun onClick(v: View) {
            if (nowDuration == 0) {
                ToastUtils.show("请输入置顶时长")
                return
            }
            startExitAnimation(
                mContext,
                data,
                ll,
                dialog,
                et_top_duration.text.toString().toInt(),
                et_top_duration.text.toString().toInt() * data.price.toInt(),
                data.balance,
                data.invite_balance
            )
        }
    }

    //暂停修改提示点击监听
    private object PauseHintClickListener : OnClickListener {
        /**
         * Has no state, so a single object is shared by every dialog and installed on view_click.
         */
        override fun onClick(v: View) {
            ToastUtils.show("请暂停后再修改！")
        }
    }

    //选择不重复置顶监听
    class RepeatTwoClickListener(
        private val mContext: Context,
        private val iv_repeat1: ImageView,
        private val iv_repeat2: ImageView,
        private val tv_start_time: TextView
    ) : OnClickListener {
        /**
         * Selects one-off timing and clears the start time. A HH:mm value from repeating mode
         * would otherwise be sent where a full date is expected.
         */
        override fun onClick(v: View) {
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_repeat1)
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_repeat2)
            repeatMode = false
            tv_start_time.text = ""
        }
    }

    //选择重复置顶监听
    class RepeatOneClickListener(
        private val mContext: Context,
        private val iv_repeat1: ImageView,
        private val iv_repeat2: ImageView,
        private val tv_start_time: TextView
    ) : OnClickListener {
        /**
         * Selects repeating timing and clears the start time, so a full date picked in one-off
         * mode is not kept and sent as a daily time.
         */
        override fun onClick(v: View) {
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_repeat1)
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_repeat2)
            repeatMode = true
            tv_start_time.text = ""
        }
    }

    private class CloseClickListener(
        private val dialog: AlertDialog
    ) : OnClickListener {
        /**
         * Dismiss does not reset the shared fields; the next showDialog resets them.
         */
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * 修改置顶时长的监听
     * */
    class NowDurationWatcher(
        private val tv_top_sum_amount1: TextView,
        private val data: ZbAdUserTaskTopAndRecommendInfoData
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after every edit. An empty field resets nowDuration and the sum to 0. Otherwise the
         * text must parse as an Int; for example, "12" at price "3" shows 36.
         */
        override fun afterTextChanged(s: Editable) {
            val duration: String = s.toString()
            if (!TextUtils.isEmpty(duration)) {
                nowDuration = duration.toInt()
                tv_top_sum_amount1.text = (nowDuration * data.price.toInt()).toString()
            } else {
                nowDuration = 0
                tv_top_sum_amount1.text = "0"
            }
        }
    }

    /**
     * 修改置顶时长的监听
     * */
    class TimingDurationWatcher(
        private val tv_top_sum_amount2: TextView,
        private val data: ZbAdUserTaskTopAndRecommendInfoData
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * The same logic as NowDurationWatcher, but for the timed field. It also runs when
         * refreshDialog calls setText with saved hours, so timingDuration matches what is
         * displayed.
         */
        override fun afterTextChanged(s: Editable) {
            val duration: String = s.toString()
            if (!TextUtils.isEmpty(duration)) {
                timingDuration = duration.toInt()
                tv_top_sum_amount2.text = (timingDuration * data.price.toInt()).toString()
            } else {
                timingDuration = 0
                tv_top_sum_amount2.text = "0"
            }
        }
    }

    /**
     * 选择定时置顶的监听
     * */
    private class TimingModeClickListener(
        private val mContext: Context,
        private val iv_now: ImageView,
        private val iv_timing: ImageView,
        private val ll_timing: LinearLayout,
        private val tv_now_confirm: TextView,
        private val tv_timing_confirm: TextView,
        private val tv_tips: TextView,
        private val data: ZbAdUserTaskTopAndRecommendInfoData,
        private val et_top_duration1: EditText,
        private val et_top_duration2: EditText,
        private val view_click: View,
        private val tv_top_sum_amount1: TextView,
        private val tv_top_sum_amount2: TextView
    ) :
        OnClickListener {
        /**
         * Switches only visibility, icons and texts. The confirm listener set by showDialog or
         * refreshDialog is kept, so the text "暂停" or "确定" shown here matches the action only if
         * data.info.status has not changed since that listener was installed.
         */
        override fun onClick(v: View) {
            nowMode = false
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_now)
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_timing)
            ll_timing.setVisibility(View.VISIBLE)
            tv_now_confirm.setVisibility(View.GONE)
            tv_timing_confirm.setVisibility(View.VISIBLE)
            tv_tips.text = timingTipText
            if (data.info.status == 1) {
                //更改为暂停模式
                et_top_duration1.setVisibility(View.GONE)
                et_top_duration2.setVisibility(View.VISIBLE)
                et_top_duration2.setFocusable(false)
                et_top_duration2.setFocusableInTouchMode(false)
                // Clearing focus closes any active input on the field once it becomes
                // non-focusable, so the locked value cannot be edited further.
                et_top_duration2.clearFocus()
                view_click.setVisibility(View.VISIBLE)
                tv_timing_confirm.setText("暂停")
            } else {
                et_top_duration1.setVisibility(View.GONE)
                et_top_duration2.setVisibility(View.VISIBLE)
                et_top_duration2.setFocusableInTouchMode(true)
                et_top_duration2.setFocusable(true)
                view_click.setVisibility(View.GONE)
                tv_timing_confirm.setText("确定")
            }
            // The timed sum is shown in both branches, because the timed layout always uses
            // et_top_duration2 and its watcher.
            tv_top_sum_amount1.setVisibility(View.GONE)
            tv_top_sum_amount2.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 选择立刻置顶的监听
     * */
    private class NowModeClickListener(
        private val mContext: Context,
        private val iv_now: ImageView,
        private val iv_timing: ImageView,
        private val ll_timing: LinearLayout,
        private val view_click: View,
        private val tv_now_confirm: TextView,
        private val tv_timing_confirm: TextView,
        private val tv_tips: TextView,
        private val et_top_duration1: EditText,
        private val et_top_duration2: EditText,
        private val tv_top_sum_amount1: TextView,
        private val tv_top_sum_amount2: TextView
    ) :
        OnClickListener {
        /**
         * nowDuration and timingDuration are left untouched. Switching back and forth keeps each
         * field's earlier value and cost, and the zero checks use those kept values.
         */
        override fun onClick(v: View) {
            nowMode = true
            Glide.with(mContext).load(R.mipmap.zb_choice_yes).into(iv_now)
            Glide.with(mContext).load(R.mipmap.zb_choice_no).into(iv_timing)
            ll_timing.setVisibility(View.GONE)
            view_click.setVisibility(View.GONE)
            tv_now_confirm.setVisibility(View.VISIBLE)
            tv_timing_confirm.setVisibility(View.GONE)
            tv_tips.text = defaultTipText
            et_top_duration1.setVisibility(View.VISIBLE)
            et_top_duration2.setVisibility(View.GONE)
            tv_top_sum_amount1.setVisibility(View.VISIBLE)
            tv_top_sum_amount2.setVisibility(View.GONE)
        }
    }
}
