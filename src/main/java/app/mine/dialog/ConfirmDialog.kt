/*
 * Builds and shows a two-button confirm dialog whose title and button texts come from the caller.
 * Each button is routed to the matching ConfirmListener method, and every call creates a fresh
 * dialog.
 */
package app.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R

object ConfirmDialog {
    /** The dialog itself, for the callers that name it through an instance. */
    val instance get() = this

    fun show(context: Context, title: String, cancelName: String, confirmName: String, listener: ConfirmListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvTitle.text = title
        tvCancel.text = cancelName
        tvConfirm.text = confirmName

        // The dialog is cancelled before onConfirm runs, which is the reverse of the cancel
        // button's order below.
        tvConfirm.setOnClickListener {
            dialog.cancel()
            listener.onConfirm()
        }

        tvCancel.setOnClickListener {
            listener.cancel()
            dialog.cancel()
        }

        // A touch outside closes the dialog without calling onConfirm or cancel, so callers cannot
        // count on one of them firing.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }


    interface ConfirmListener {
        fun onConfirm()
        fun cancel()
    }
}
