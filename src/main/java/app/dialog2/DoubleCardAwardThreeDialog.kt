/*
 * Shows the third award dialog as a full-width AlertDialog that the user cannot cancel. It writes
 * the caller's amount string into the layout and composes a headline from four StringLookup values
 * and a literal suffix. The dialog created by show is kept in the dialog field and also attached
 * as the tag of the close and acquire views. The two nested click listeners recover it from that
 * tag to dismiss it, then forward to the DoubleCardAwardThreeListener passed to show.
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
 * Only the most recent dialog is tracked. Calling show again overwrites the reference; the
 * listeners dismiss the dialog their own view belongs to.
 */
object DoubleCardAwardThreeDialog {
    /**
     * Replaced by every show call; null before the first one.
     */
    var dialog: AlertDialog? = null

    interface DoubleCardAwardThreeListener {
        fun acquire()
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(mContext: Context, amount: String, listener: DoubleCardAwardThreeListener) {
        dialog = AlertDialog.Builder(mContext, R.style.AccountDialogStyle)
            .create()

        val dialogView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_operation_double_card_award3, null)

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = dialogView.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = dialogView.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = dialogView.findViewById<TextView>(R.id.tv_unit)
        val tvHb = dialogView.findViewById<TextView>(R.id.tv_hb)

        tvAmount.text = amount

        // The headline is plain concatenation in a fixed order: four looked-up fragments followed
        // by the literal text.
        tvHb.text = StringLookup.get("xj_x") + StringLookup.get("xj_j") +  StringLookup.get("hb_h") + StringLookup.get("hb_b")+"变大成功"

        // Storing the instance on each view ties the listener to this exact dialog, even if a
        // later show has already replaced the field.
        ivClose.tag = dialog
        ivClose.setOnClickListener(DoubleCardAwardThreeCloseListener(listener))
        flAcquire.tag = dialog
        flAcquire.setOnClickListener(DoubleCardAwardThreeAcquireListener(listener))

        dialog?.setCanceledOnTouchOutside(false)
        // With both cancel paths turned off, only the close or acquire views dismiss the dialog
        // from inside it.
        dialog?.setCancelable(false)
        dialog?.setView(dialogView)
        // The layout params are applied to the window before show.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    class DoubleCardAwardThreeCloseListener internal constructor(private val listener: DoubleCardAwardThreeListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    class DoubleCardAwardThreeAcquireListener internal constructor(private val listener: DoubleCardAwardThreeListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

}
