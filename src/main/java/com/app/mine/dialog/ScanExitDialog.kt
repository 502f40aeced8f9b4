package com.app.mine.dialog

import android.content.Context
import app.mine.dialog.ConfirmDialog
import com.zaltavia.module_mine.R

/** Tells that the picture could not be recognized; both buttons report to the caller. */
object ScanExitDialog {
    interface Callback {
        fun confirm()
        fun cancel()
    }

    @JvmStatic
    fun show(context: Context, callback: Callback) = ConfirmDialog.show(context, context.getString(R.string.scan_failed),
        context.getString(R.string.mine_dialog_cancel), context.getString(R.string.mine_dialog_confirm),
        object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() = callback.confirm()
            override fun cancel() = callback.cancel()
        })
}
