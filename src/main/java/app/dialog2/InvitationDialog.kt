/*
 * Shows an invitation-code dialog that cannot be cancelled and keeps it in the shared dialog field
 * until it is dismissed. The code field is prefilled from copied text. The close and give-up taps
 * dismiss the dialog held in their view's tag and then tell the listener. The bind tap hands the
 * typed code to the listener and dismisses nothing, so the caller decides when to close it, for
 * instance through the dialog field.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.ClipboardUtil
import app.text.ToastUtils
import com.zaltavia.view.R

object InvitationDialog {

    interface InvitationListener {
        fun onCodeSubmit(code: String)
        fun onGiveUp()
        fun close()
    }

    @SuppressLint("StaticFieldLeak")
    var dialog: AlertDialog? = null

    fun showInvitationDialog(context: Context, listener: InvitationListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_invitation, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val et_invitation_code = inflate.findViewById<EditText>(R.id.et_invitation_code)
        val tv_give_up = inflate.findViewById<TextView>(R.id.tv_give_up)
        val tv_binding = inflate.findViewById<TextView>(R.id.tv_binding)

        // Prefill the code from copied text carrying the "jm-" prefix
        val clipboard = ClipboardUtil.getCopyContent()
        // Every "jm-" occurrence is removed, not only a leading one: a copied "code jm-8F2K"
        // becomes "code 8F2K", and the cursor is placed at its end.
        if (!TextUtils.isEmpty(clipboard) && clipboard.contains("jm-")) {
            val removed = clipboard.replace("jm-", "")
            et_invitation_code.setText(removed)
            et_invitation_code.setSelection(removed.length)
        }
        // The tag ties each handler to this exact dialog, so a tap still dismisses the right one
        // after a later call has replaced the field.
        iv_close.tag = dialog
        iv_close.setOnClickListener(CloseClick(listener))
        tv_give_up.tag = dialog
        tv_give_up.setOnClickListener(GiveUpClick(listener))
        tv_binding.setOnClickListener(BindClick(et_invitation_code, listener))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // The identity check stops an older dialog's dismissal from clearing the field once a
        // newer dialog holds it.
        dialog?.setOnDismissListener { d -> if (dialog === d) dialog = null }
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    private class CloseClick(private val listener: InvitationListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.close()
        }
    }

    private class GiveUpClick(private val listener: InvitationListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.onGiveUp()
        }
    }

    private class BindClick(private val et_invitation_code: EditText, private val listener: InvitationListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            val code = et_invitation_code.text.toString()
            // Only an empty string is rejected; whitespace passes unchanged, so "  " reaches
            // onCodeSubmit.
            if (code.isEmpty()) {
                ToastUtils.show("邀请码不能为空")
            } else {
                listener.onCodeSubmit(code)
            }
        }
    }

}
