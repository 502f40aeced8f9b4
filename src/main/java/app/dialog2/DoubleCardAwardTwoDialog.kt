/*
 * Builds and shows the second award dialog: full width, not cancelable, with the given amount and
 * a status line assembled from StringLookup values. show saves the new AlertDialog in the dialog
 * field and also tags the close and acquire views with it. The nested listeners read that tag
 * back, dismiss that particular dialog, and then call the DoubleCardAwardTwoListener supplied to
 * show. Each listener keeps its callback from construction, so a later show does not redirect
 * earlier dialogs.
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
 * Only one dialog is tracked. A second show call replaces the reference; either listener
 * dismisses the dialog its own view belongs to.
 */
object DoubleCardAwardTwoDialog {
    /**
     * Holds only the dialog from the most recent show; starts as null.
     */
    var dialog: AlertDialog? = null

    interface DoubleCardAwardTwoListener {
        fun acquire()
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(mContext: Context, amount: String, listener: DoubleCardAwardTwoListener) {
        dialog = AlertDialog.Builder(mContext, R.style.AccountDialogStyle)
            .create()

        val dialogView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_operation_double_card_award2, null)

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = dialogView.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = dialogView.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = dialogView.findViewById<TextView>(R.id.tv_unit)
        val tvRz = dialogView.findViewById<TextView>(R.id.tv_rz)

        tvAmount.text = amount

        // The status text starts with a literal prefix followed by four looked-up fragments,
        // joined with no separators.
        tvRz.text = "已"+StringLookup.get("rz_r") + StringLookup.get("rz_z") +StringLookup.get("ye_y")+StringLookup.get("ye_e")

        // The dialog travels to the click listener through the view tag rather than through the
        // field.
        ivClose.tag = dialog
        ivClose.setOnClickListener(DoubleCardAwardTwoCloseListener(listener))
        flAcquire.tag = dialog
        flAcquire.setOnClickListener(DoubleCardAwardTwoAcquireListener(listener))

        dialog?.setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside touch closes this dialog.
        dialog?.setCancelable(false)
        dialog?.setView(dialogView)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The window size is set before the dialog is shown.
        dialog?.show()
    }

    class DoubleCardAwardTwoCloseListener internal constructor(private val listener: DoubleCardAwardTwoListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    class DoubleCardAwardTwoAcquireListener internal constructor(private val listener: DoubleCardAwardTwoListener) :
        View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

}
