package app.lib.mine.dialog

import android.content.Context
import app.mine.dialog.ConfirmDialog
import com.zaltavia.view.R

/** Asks whether to save the edited text before leaving: cancel leaves without, confirm saves. */
object ExitConfirmDialog {
    interface Callback {
        fun cancel()
        fun confirm()
    }

    @JvmStatic
    fun show(context: Context, callback: Callback) = ConfirmDialog.show(context, context.getString(R.string.scan_save_edit),
        context.getString(R.string.mine_dialog_cancel), context.getString(R.string.mine_dialog_confirm),
        object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() = callback.confirm()
            override fun cancel() = callback.cancel()
        })
}
