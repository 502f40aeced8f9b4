/*
 * Shows a full-width award dialog that the user cannot cancel. It fills the amount text and a
 * headline built from literal fragments and StringLookup values. Each show creates a new
 * AlertDialog, stores it in the shared dialog field, and hands that same instance to the close and
 * acquire views through their tags. Each click listener therefore dismisses the dialog it was
 * attached with, not whatever the field holds later, and then reports to the caller's
 * DoubleCardAwardOneListener.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * Only one dialog is tracked. Calling show again replaces the reference; both listeners dismiss
 * the dialog their own view belongs to.
 */
object DoubleCardAwardOneDialog {
    /**
     * Set to the dialog from the latest show call; stays null until show runs once.
     */
    var dialog: AlertDialog? = null

    interface DoubleCardAwardOneListener {
        fun acquire()
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(mContext: Context, amount: String, listener: DoubleCardAwardOneListener) {
        dialog = AlertDialog.Builder(mContext, R.style.AccountDialogStyle)
            .create()

        val dialogView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_operation_double_card_award1, null)

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = dialogView.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = dialogView.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = dialogView.findViewById<TextView>(R.id.tv_unit)
        val tvHb = dialogView.findViewById<TextView>(R.id.tv_hb)

        tvAmount.text = amount

        tvHb.text = "签到"+StringLookup.get("hb_h") + StringLookup.get("hb_b")+"变大成功"

        // The tag carries this dialog to the listener, which reads it with a safe cast; a view
        // whose tag is not an AlertDialog skips the dismissal but still reaches the callback.
        ivClose.tag = dialog
        ivClose.setOnClickListener(DoubleCardAwardOneCloseListener(listener))
        flAcquire.tag = dialog
        flAcquire.setOnClickListener(DoubleCardAwardOneAcquireListener(listener))

        dialog?.setCanceledOnTouchOutside(false)
        // Back presses and outside touches are both ignored, so the two clickable views are the
        // in-dialog ways to close it.
        dialog?.setCancelable(false)
        dialog?.setView(dialogView)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The window layout is set before show, giving a dialog as wide as the screen and only as
        // tall as its content.
        dialog?.show()
    }

    class DoubleCardAwardOneCloseListener internal constructor(private val listener: DoubleCardAwardOneListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    class DoubleCardAwardOneAcquireListener internal constructor(private val listener: DoubleCardAwardOneListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

}
