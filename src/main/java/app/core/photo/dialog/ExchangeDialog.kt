package app.core.photo.dialog

import android.content.Context
import app.mine.dialog.ConfirmDialog
import com.zaltavia.module_mine.R

/** Asks before an ID photo is exported for its coins: confirm exports, cancel closes. */
object ExchangeDialog {
    interface Listener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) = ConfirmDialog.show(context, context.getString(R.string.id_photo_exchange),
        context.getString(R.string.mine_dialog_cancel), context.getString(R.string.mine_dialog_confirm),
        object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() = listener.onConfirm()
            override fun cancel() {}
        })
}
