/*
 * Shows a reward dialog with two amounts, a title and captions built from StringLookup entries,
 * and a pulsing image. showTaskAward uses type to choose the title and whether the extra caption
 * is visible. It then starts the pulse on iv_font. Both the close icon and the confirm button
 * dismiss the dialog and then call listener.acquire. startPulseAnimation is a private helper that
 * is used only for that image.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * 任务奖励
 */
object TaskAwardDialog {
    /**
     * Holds the dialog from the latest showTaskAward call; each call replaces it, and the click
     * handlers act on the dialog they were created with.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showTaskAward(context: Context, type: Int, amount1: String, amount2: String, listener: TaskAwardListener) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_operation_task_acquire_award, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val tv_title = inflate.findViewById<TextView>(R.id.tv_title)
        val tv_extra = inflate.findViewById<TextView>(R.id.tv_extra)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)
        val tv_amount1 = inflate.findViewById<TextView>(R.id.tv_amount1)
        val tv_amount2 = inflate.findViewById<TextView>(R.id.tv_amount2)
        val iv_font = inflate.findViewById<ImageView>(R.id.iv_font)
        val tv_hb = inflate.findViewById<TextView>(R.id.tv_hb)

        // tv_extra always gets its text, even when type 1 hides it below.
        tv_extra.text = "已${StringLookup.getString("rz_r")}${StringLookup.getString("rz_z")}${StringLookup.getString("ye_y")}${StringLookup.getString("ye_e")}"
        tv_amount1.text = amount1
        tv_amount2.text = amount2
        tv_hb.text = "明日${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}已变大"

        // Only type 1 gets the growth title and hides tv_extra. Every other value, including 0 or
        // negative numbers, takes the else branch, which shows the claim title and makes tv_extra
        // visible. For example, type 2 shows the claim title.
        if (type == 1) {
            tv_title.text = "${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}变大成功"
            tv_extra.visibility = View.GONE
        } else {
            tv_title.text = "${StringLookup.getString("jl_j")}${StringLookup.getString("jl_l")}领取成功"
            tv_extra.visibility = View.VISIBLE
        }
        startPulseAnimation(iv_font)
        // Closing and confirming behave the same: each dismisses and then calls acquire, so the
        // listener cannot tell which one was tapped.
        iv_close.setOnClickListener {
            current.dismiss()
            listener.acquire()
        }
        tv_confirm.setOnClickListener {
            current.dismiss()
            listener.acquire()
        }
        // Back presses and outside taps are disabled, so the two click handlers above are the only
        // ways out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    private fun startPulseAnimation(iv: ImageView) {
        // Scales from full size down to 80 percent around the view's centre, because both pivots
        // are 0.5 relative to the view itself.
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
        // Each leg lasts 1000 ms. Together with the repeat settings below, the image shrinks over
        // one second and grows back over the next, and it never stops on its own.
        scaleAnim1.duration = 1000
        scaleAnim1.repeatMode = Animation.REVERSE //反向重复
        scaleAnim1.repeatCount = Animation.INFINITE// 无限循环播放
        iv.startAnimation(scaleAnim1)
    }

    interface TaskAwardListener {
        fun acquire()
    }
}
