/*
 * Shows a dialog for tomorrow's reward with an amount and labels built from StringLookup entries,
 * choosing the title and button text by whether this is the first showing. showTomorrowCash stores
 * the dialog in a shared field. A dismiss listener clears that field only while the dismissed
 * dialog is still the one held there. Tapping fl_big calls listener.onAcquire and then dismisses;
 * the close icon only dismisses.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * 明日奖励弹窗
 */
object TomorrowCashDialog {
    /**
     * Replaced on every showTomorrowCash call; each dialog's handlers dismiss that same dialog.
     */
    var dialog: AlertDialog? = null

    /**
     * Shrinks the given text view to 80 percent around its centre and back, taking one second each
     * way. It repeats until the animation is cleared from the view.
     */
    private fun startPulseAnimation(tv: TextView) {
        val scaleAnim1 = ScaleAnimation(
                1f,
                0.8f,
                1f,
                0.8f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
        )
        scaleAnim1.duration = 1000
        scaleAnim1.repeatMode = Animation.REVERSE
        scaleAnim1.repeatCount = Animation.INFINITE
        tv.startAnimation(scaleAnim1)
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showTomorrowCash(context: Context, is_first: Boolean, amount: String, listener: TomorrowCashListener) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_operation_tomorrow_cash, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val fl_big = inflate.findViewById<FrameLayout>(R.id.fl_big)
        val tv_amount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tv_unit = inflate.findViewById<TextView>(R.id.tv_unit)
        val tv_title = inflate.findViewById<TextView>(R.id.tv_title)
        val tv_hb = inflate.findViewById<TextView>(R.id.tv_hb)
        val tv_btn = inflate.findViewById<TextView>(R.id.tv_btn)
        val tv_tips = inflate.findViewById<TextView>(R.id.tv_tips)
        tv_amount.text = amount
        // tv_hb shows the same four StringLookup values that both titles below reuse.
        tv_hb.text = "${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}"
        // When is_first is true, the dialog shows the title that says the reward can grow and the
        // button "去变大". When it is false, it shows the growth-success title and "继续去变大".
        if (is_first) {
            tv_title.text = "恭喜获得明日${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}，可变大"
            tv_btn.text = "去变大"
        } else {
            tv_title.text = "明日${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}变大成功"
            tv_btn.text = "继续去变大"
        }
        // The close icon does not call the listener, unlike fl_big below.
        iv_close.setOnClickListener { current.dismiss() }
        // onAcquire runs before dismiss, which closes this dialog only, even if onAcquire shows
        // another TomorrowCashDialog.
        fl_big.setOnClickListener {
            listener.onAcquire()
            current.dismiss()
        }
        // Back presses and outside taps are disabled, so the dialog closes only through the close
        // icon or fl_big.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // The identity check matters once a newer call has replaced the field. Dismissing an older
        // dialog then leaves the newer one in place, while dismissing the current one resets the
        // field to null.
        dialog?.setOnDismissListener { d -> if (dialog === d) dialog = null }
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface TomorrowCashListener {
        fun onAcquire()
    }
}
