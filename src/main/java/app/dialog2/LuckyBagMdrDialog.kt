/*
 * Shows a cancelable, full-width image dialog. The acquire image closes it and then calls
 * LuckyBagMdrListener.jump; the close icon, back press or an outside tap close it with no
 * callback.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object LuckyBagMdrDialog {

    @SuppressLint("SetTextI18n")
    fun show(context: Context, listener: LuckyBagMdrListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_luckybag_mdr, null)
        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        val acquireView = view.findViewById<ImageView>(R.id.iv_acquire)
        closeView.setOnClickListener {
            dialog.cancel()
        }
        // The dialog is cancelled before jump runs, so the callback starts with this dialog
        // already closing.
        acquireView.setOnClickListener {
            dialog.cancel()
            listener.jump()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface LuckyBagMdrListener {
        fun jump()
    }
}
