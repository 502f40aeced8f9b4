/*
 * Builds and shows a full-width modal dialog from the audit-fail layout. The close icon and the
 * confirm text both only dismiss it, and nothing else closes it. The listener parameter is
 * accepted but never called here.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object  AuditFailDialog {


    @SuppressLint("StaticFieldLeak")
    fun showAuditFailDialog(context: Context, listener: AuditFailListener) {
        // The dialog is created first so the click lambdas below can capture it. create() builds
        // it without showing it.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's XML layout params are dropped. The window size
        // set further down decides the width instead.
        val view = inflater.inflate(R.layout.dialog_operation_audit_fail, null)

        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        val tvConfirm = view.findViewById<View>(R.id.tv_confirm) as TextView


        // Both buttons do the same thing: they dismiss and report nothing back.
        ivClose.setOnClickListener { v: View? ->
            if (dialog != null) {
                dialog.dismiss()
            }
        }


        tvConfirm.setOnClickListener { v: View? ->
            if (dialog != null) {
                dialog.dismiss()
            }
        }

        if (dialog != null) {
            // Outside touches and back presses are both disabled, so the two buttons are the only
            // ways out.
            dialog.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) {
            dialog.setCancelable(false)
        }
        if (dialog != null) {
            dialog.setView(view)
        }
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Width fills the screen and height wraps the inflated content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        if (dialog != null) {
            dialog.show()
        }
    }

    interface AuditFailListener {
        fun acquire()
    }


}
