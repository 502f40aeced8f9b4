package app.core.photo.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zaltavia.module_mine.R

/** The ID photo's price is more than the coin balance: confirm goes to earn coins, cancel closes. */
object CoinShortDialog {
    interface Listener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.id_photo_coin_short)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); listener.onConfirm() }
        dialog.show()
    }
}
