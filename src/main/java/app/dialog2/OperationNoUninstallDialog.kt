/*
 * Shows a notice dialog whose text line is a fixed prefix followed by four looked-up fragments,
 * with a close icon as its only way out. Outside taps and the back key are disabled, so the dialog
 * stays on screen until the close icon dismisses it.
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
import app.text.StringLookup
import com.zaltavia.view.R

object OperationNoUninstallDialog {
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(
        context: Context, //上下文
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_no_uninstall, null)
        //关闭
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        //金额
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvHb = view.findViewById<TextView>(R.id.tv_hb)

        // The four lookups are appended in a fixed order after the prefix, and their results are
        // joined with no separators.
        tvHb.text = "明天可领" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + StringLookup.lookup("hb_h") + StringLookup.lookup("hb_b")

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        // With both flags false, only the close icon's listener can remove the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.setView(view)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface OperationNoUninstallListener {
        fun acquire()
    }
}
