/*
 * Builds and shows a full-width modal dialog from the submit-success layout. Its confirm text
 * dismisses it, and nothing else closes it. The listener parameter is accepted but never called
 * here.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object  SubmitSuccessDialog {


    @SuppressLint("StaticFieldLeak")
    fun showSubmitSuccessDialog(context: Context, listener: SubmitSuccessListener) {
        // Created before the view so the confirm lambda can capture it.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the window layout set below decides the width.
        val view = inflater.inflate(R.layout.dialog_operation_submit_task_success, null)

        val tvConfirm = view.findViewById<View>(R.id.tv_confirm) as TextView


        // Confirm only dismisses and notifies no one.
        tvConfirm.setOnClickListener { v: View? ->
            if (dialog != null) {
                dialog.dismiss()
            }
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) {
            // With outside touch and back both blocked, confirm is the sole exit.
            dialog.setCancelable(false)
        }
        if (dialog != null) {
            dialog.setView(view)
        }
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Full screen width with content-wrapping height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        if (dialog != null) {
            dialog.show()
        }
    }

    interface SubmitSuccessListener {
        fun acquire()
    }


}
