package app.core.photo.dialog

import android.content.Context
import app.mine.dialog.ConfirmDialog
import com.zaltavia.module_mine.R

/** The ID-photo export has ended: confirm goes to the orders, cancel closes; both report to the caller. */
object ExportResultDialog {
    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) = ConfirmDialog.show(context, context.getString(R.string.id_photo_export_result),
        context.getString(R.string.mine_dialog_cancel), context.getString(R.string.mine_dialog_confirm),
        object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() = listener.onConfirm()
            override fun cancel() { listener.cancel() }
        })
}
