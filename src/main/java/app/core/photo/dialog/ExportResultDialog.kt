package app.core.photo.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zaltavia.module_mine.R

/** The ID-photo export has ended: confirm goes to the orders, cancel closes; both report to the caller. */
object ExportResultDialog {
    interface Listener {
        fun onConfirm()
        fun cancel()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.id_photo_export_result)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss(); listener.cancel() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); listener.onConfirm() }
        dialog.show()
    }
}
