/*
 * Shows a refund confirmation with the given amount string and forwards its two buttons to a
 * RefundListener. It creates a new dialog on each call and keeps nothing between calls.
 */
package app.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R

object RefundDialog {

    fun show(context: Context, amount: String, listener: RefundListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_refund1, null)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvAmount.text = amount
        // Confirm dismisses and then notifies, while cancel below notifies and then dismisses.
        tvConfirm.setOnClickListener {
            dialog.cancel()
            listener.onConfirm()
        }

        tvCancel.setOnClickListener {
            listener.cancel()
            dialog.cancel()
        }

        // Touching outside dismisses the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface RefundListener {
        fun onConfirm()
        fun cancel()
    }
}
