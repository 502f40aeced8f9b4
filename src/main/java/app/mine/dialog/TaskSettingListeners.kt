package app.mine.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.module_mine.R

// The pin and recommend setting sheets and their purchase sheets.

/** Closes the recommend purchase sheet and the setting sheet under it. */
typealias TaskBuyCloseListener = CloseTopDialogListener

/** The recommend purchase sheet's bounty switch, over a whole price. */
typealias BountyClickListener = ToggleTopBountyListener

/** Closes the recommend setting sheet. */
typealias CloseDialogClick = CloseDialogListener

/** Once the pin setting has slid out, the purchase sheet for the hours chosen. */
class ExitAnimationListener(
    private val context: Context,
    private val data: ZbAdUserTaskTopAndRecommendInfoData,
    private val ll: LinearLayout,
    private val dialog: AlertDialog,
    private val duration: Int,
    private val sum: Int,
    private val balance: String,
    private val inviteBalance: String
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        BuyTopDialog.showBuyTopDialog(context, data, ll, dialog, duration, sum, balance, inviteBalance)
    }
}

/** Once the recommend setting has slid out, the purchase sheet for the hours chosen. */
class ConfirmAnimationListener(
    private val context: Context,
    private val data: ZbAdUserTaskTopAndRecommendInfoData,
    private val ll: LinearLayout,
    private val dialog: AlertDialog,
    private val duration: Int,
    private val sum: Int,
    private val balance: String,
    private val inviteBalance: String
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        TaskBuyDialog.showTaskBuyDialog(context, data, ll, dialog, duration, sum, balance, inviteBalance)
    }
}

/** The setting sliding back in: nothing more to do. */
class SlideInAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}

/** Back from the recommend purchase sheet to the setting under it. */
class TaskBuyBackListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val ll: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        TaskBuyDialog.startSlideInAnimation(context, ll)
    }
}

/** Keeps the bottom sheet as wide as the visible screen. */
class DialogLayoutListener(private val context: Context, private val window: Window?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (window != null) {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            if (window.attributes.width != rect.right) window.setLayout(rect.right, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}

/** Recommend now (or, with now false, the timing form's shared part): the mode, its marks, tips, hours and sum shown. */
class NowModeClick(
    private val context: Context,
    private val ivNow: ImageView,
    private val ivTiming: ImageView,
    private val llTiming: LinearLayout,
    private val viewClick: View,
    private val tvNowConfirm: TextView,
    private val tvTimingConfirm: TextView,
    private val tvTips: TextView,
    private val etDuration1: EditText,
    private val etDuration2: EditText,
    private val tvSumAmount1: TextView,
    private val tvSumAmount2: TextView,
    private val now: Boolean = true
) : View.OnClickListener {
    override fun onClick(v: View?) {
        RecommendSettingDialog.nowRecommend = now
        Glide.with(context).load(if (now) R.mipmap.zb_choice_yes else R.mipmap.zb_choice_no).into(ivNow)
        Glide.with(context).load(if (now) R.mipmap.zb_choice_no else R.mipmap.zb_choice_yes).into(ivTiming)
        val (nowViews, timingViews) = if (now) View.VISIBLE to View.GONE else View.GONE to View.VISIBLE
        llTiming.visibility = timingViews
        viewClick.visibility = View.GONE
        tvNowConfirm.visibility = nowViews
        tvTimingConfirm.visibility = timingViews
        tvTips.text = if (now) RecommendSettingDialog.defaultTips else RecommendSettingDialog.activeTips
        etDuration1.visibility = nowViews
        etDuration2.visibility = timingViews
        tvSumAmount1.visibility = nowViews
        tvSumAmount2.visibility = timingViews
    }
}

/** Recommend on a schedule: repeat, start time and hours; while it runs, only pausing. */
class TimingModeClick(
    context: Context,
    ivNow: ImageView,
    ivTiming: ImageView,
    llTiming: LinearLayout,
    tvNowConfirm: TextView,
    private val tvTimingConfirm: TextView,
    tvTips: TextView,
    private val data: ZbAdUserTaskTopAndRecommendInfoData,
    etDuration1: EditText,
    private val etDuration2: EditText,
    private val viewClick: View,
    tvSumAmount1: TextView,
    tvSumAmount2: TextView
) : View.OnClickListener {
    private val mode = NowModeClick(context, ivNow, ivTiming, llTiming, viewClick, tvNowConfirm, tvTimingConfirm, tvTips,
        etDuration1, etDuration2, tvSumAmount1, tvSumAmount2, now = false)

    override fun onClick(v: View?) {
        mode.onClick(v)
        val running = data.info.status == 1
        etDuration2.isFocusable = !running
        etDuration2.isFocusableInTouchMode = !running
        if (running) etDuration2.clearFocus()
        viewClick.visibility = if (running) View.VISIBLE else View.GONE
        tvTimingConfirm.text = if (running) "暂停" else "确定"
    }
}
