package app.core.photo.dialog

import android.content.Context
import app.mine.dialog.ConfirmDialog
import com.zaltavia.module_mine.R

/** The ID photo's price is more than the coin balance: confirm goes to earn coins, cancel closes. */
object CoinShortDialog {
    interface Listener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) = ConfirmDialog.show(context, context.getString(R.string.id_photo_coin_short),
        context.getString(R.string.mine_dialog_cancel), context.getString(R.string.mine_dialog_confirm),
        object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() = listener.onConfirm()
            override fun cancel() {}
        })
}
