/*
 * Builds and shows a non-cancelable audit-success dialog from the dialog_operation_audit_success
 * layout. The close icon and the confirm text each get a listener that only dismisses the dialog,
 * so the back key and outside taps never close it.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object AuditSuccessDialog {

    /**
     * 审核成功弹窗
     *
     * @param listener 回调
     */
    @SuppressLint("StaticFieldLeak")
    fun showAuditSuccessDialog(context: Context, listener: AuditSuccessListener) {
        // The AccountDialogStyle theme is fixed when the dialog is built, and the inflated view is
        // attached later with setView, before show.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_audit_success, null)

        val closeBack = view.findViewById<ImageView>(R.id.iv_close)
        val amount = view.findViewById<TextView>(R.id.tv_amount)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)

        closeBack.setOnClickListener(DismissClickListener(dialog))

        confirm.setOnClickListener(ConfirmClickListener(dialog))

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)

        val window = dialog.window
        // Full width, with height wrapping the inflated content; the safe call skips sizing if the
        // dialog has no window.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Holds the one dialog it closes, so each shown dialog gets its own instance.
     */
    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    private class ConfirmClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    interface AuditSuccessListener {
        fun acquire()
    }
}
