/*
 * Shows a cancelable dialog with a text field and returns it so the caller can keep or dismiss it.
 * The submit frame reads the field on each tap. Empty input shows a toast and keeps the dialog
 * open; any other text dismisses the dialog and passes the text to InvitationListener.submitCode.
 * The close icon, back presses and outside taps cancel the dialog without any callback.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.text.ToastUtils
import com.zaltavia.view.R

object WriteInvitationDialog {

    fun showWriteInvitationDialog(context: Context, listener: InvitationListener): AlertDialog {
        var code: String? = null
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_write_invitation_new, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val et = inflate.findViewById<EditText>(R.id.et)
        val tvCommit = inflate.findViewById<FrameLayout>(R.id.fl_btn)
        ivClose.setOnClickListener(InvitationCloseListener(dialog))
        tvCommit.setOnClickListener(InvitationSubmitListener(code, et, dialog, listener))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        val window = dialog.window
        if (window != null) window.setLayout(-1, -2)
        dialog.show()

        return dialog
    }


    class InvitationCloseListener(private val dialog: AlertDialog) :
            View.OnClickListener {
        override fun onClick(v: View) {
            dialog.cancel()
        }
    }

    class InvitationSubmitListener(private var code: String?, private val et: EditText, private val dialog: AlertDialog, private val listener: InvitationListener) :
            View.OnClickListener {
        override fun onClick(v: View) {
            // The text is read at tap time, not when the listener is created. Whitespace counts as
            // non-empty, so "  " is submitted as it is.
            code = et.text.toString()
            if (code.isNullOrEmpty()) {
                ToastUtils.show("邀请码不能为空")
            } else {
                // The dialog is dismissed before submitCode runs, so the callback can show its own
                // UI without this dialog on top.
                dialog.dismiss()
                listener.submitCode(code!!)
            }
        }
    }

    interface InvitationListener {
        fun submitCode(code: String)
    }
}
