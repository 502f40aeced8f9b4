/*
 * Shows a dialog that cannot be cancelled, with two amounts and a toggle whose state is the
 * visibility of an image. The confirm area pulses continuously to draw attention. Each clickable
 * view carries its own dialog in its tag, so the listeners close the right dialog even after
 * currentDialog has been replaced. Closing reports false to the listener, while confirming reports
 * whether the image is visible at the moment of the tap.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.view.R

import app.text.StringLookup

object RemindResultDialog {
    /**
     * Holds only the most recent dialog. Each showOperationResult call replaces it; the click
     * listeners dismiss the dialog their view belongs to.
     */
    var currentDialog: AlertDialog? = null

    interface RemindListener {
        fun onRemindChoice(isRemind: Boolean)
    }

    /**
     * The scale pivots on the view's centre, shrinking from 100% to 80% over 1 s and back again.
     * With REVERSE and INFINITE it repeats until the view's animation is cleared.
     */
    private fun startPulse(fl_acquire: FrameLayout) {
        val scaleAnimation = ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        fl_acquire.startAnimation(scaleAnimation)
    }

    @SuppressLint("SetTextI18n")
    fun showOperationResult(context: Context, amount1: String, amount2: String, listener: RemindListener) {
        // Any earlier reference is overwritten here, but a dialog that is already showing stays
        // open.
        currentDialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_newer_result, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val fl_xz = view.findViewById<FrameLayout>(R.id.fl_xz)
        val fl_acquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val iv_xz = view.findViewById<ImageView>(R.id.iv_xz)
        val tv_amount1 = view.findViewById<TextView>(R.id.tv_amount1)
        val tv_amount2 = view.findViewById<TextView>(R.id.tv_amount2)
        val tv_amount3 = view.findViewById<TextView>(R.id.tv_amount3)
        val tv_hb = view.findViewById<TextView>(R.id.tv_hb)
        val tv_rz1 = view.findViewById<TextView>(R.id.tv_rz1)
        val tv_rz2 = view.findViewById<TextView>(R.id.tv_rz2)
        tv_amount1.text = amount1
        tv_amount2.text = amount2
        // The second amount is written into two views, so tv_amount3 always mirrors tv_amount2.
        tv_amount3.text = amount2
        tv_hb.text = "元 " + StringLookup.lookup("hb_h") + StringLookup.lookup("hb_b") + "待拆"
        tv_rz1.text = "明日" + StringLookup.lookup("rz_r") + StringLookup.lookup("rz_z") + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x")
        tv_rz2.text = "开启明日" + StringLookup.lookup("xj_x") + StringLookup.lookup("xj_j") + StringLookup.lookup("rz_r") + StringLookup.lookup("rz_z") + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x")
        // The dialog is captured here, at build time, rather than read from currentDialog when the
        // click happens.
        iv_close.tag = currentDialog
        iv_close.setOnClickListener(RemindCloseClickListener(listener))
        // Tapping the area flips iv_xz. Its visibility is the checked state that the confirm
        // listener reads, and its starting state comes from the layout.
        fl_xz.setOnClickListener(RemindCheckClickListener(iv_xz))
        fl_acquire.tag = currentDialog
        fl_acquire.setOnClickListener(RemindConfirmClickListener(listener, iv_xz))
        startPulse(fl_acquire)
        // Back presses and outside taps do nothing, so the close icon and the confirm area are the
        // only exits.
        currentDialog?.setCanceledOnTouchOutside(false)
        currentDialog?.setCancelable(false)
        currentDialog?.setView(view)
        currentDialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        currentDialog?.show()
    }

    /**
     * The dialog is dismissed and the listener is told false whatever the toggle shows. If the tag
     * is not an AlertDialog, the dismiss is skipped but the callback still runs.
     */
    class RemindCloseClickListener(private val listener: RemindListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? AlertDialog)?.dismiss()
            listener.onRemindChoice(false)
        }

    }

    /**
     * Each tap toggles the state, so two taps bring it back to where it started.
     */
    class RemindCheckClickListener(private val iv_xz: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (iv_xz.visibility == View.VISIBLE) {
                iv_xz.visibility = View.GONE
            } else {
                iv_xz.visibility = View.VISIBLE
            }
        }

    }

    /**
     * The toggle is read after dismissing, at tap time, so a visible iv_xz reports true and a
     * hidden one reports false.
     */
    class RemindConfirmClickListener(private val listener: RemindListener, private val iv_xz: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? AlertDialog)?.dismiss()
            val xz = iv_xz.visibility == View.VISIBLE
            listener.onRemindChoice(xz)
        }

    }
}
