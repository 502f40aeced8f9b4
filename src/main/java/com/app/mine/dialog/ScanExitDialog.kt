package com.app.mine.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zaltavia.module_mine.R

/** Tells that the picture could not be recognized; both buttons report to the caller. */
object ScanExitDialog {
    interface Callback {
        fun confirm()
        fun cancel()
    }

    @JvmStatic
    fun show(context: Context, callback: Callback) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.scan_failed)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss(); callback.cancel() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); callback.confirm() }
        dialog.show()
    }
}
