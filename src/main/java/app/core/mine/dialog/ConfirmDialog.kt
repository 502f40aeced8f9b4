/*
 * A titled confirm dialog inflated from a layout, shown in the account dialog style.
 */
package app.core.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R

/** A title, a line of text and cancel/confirm; confirm closes the dialog and tells the callback, cancel only closes it. */
object ConfirmDialog {
    interface Callback {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, title: String, content: String, callback: Callback) {
        // Built before the view is filled, so that the click listeners below can close it.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_content, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.cancel() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is closed before the callback runs, so the callback finds it already
            // gone.
            dialog.cancel()
            callback.onConfirm()
        }
        dialog.setView(view)
        // Stretches the dialog across the screen's width and sizes it to its content's height.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
