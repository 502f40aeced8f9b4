package app.lib.mine.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zaltavia.view.R

/** Asks whether to save the edited text before leaving: cancel leaves without, confirm saves. */
object ExitConfirmDialog {
    interface Callback {
        fun cancel()
        fun confirm()
    }

    @JvmStatic
    fun show(context: Context, callback: Callback) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.scan_save_edit)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss(); callback.cancel() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); callback.confirm() }
        dialog.show()
    }
}
