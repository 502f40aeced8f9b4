/*
 * Shows a lucky-bag dialog with a close icon and an acquire text, and calls listener.jump only
 * from the acquire text. Both controls cancel the dialog first. Outside taps and the back key also
 * close it without calling jump.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object LuckyBag4Dialog {
    @SuppressLint("SetTextI18n")
    fun show(
        context: Context,
        amount: String,
        listener: LuckyBag4Listener
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_luckybag4,null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvAcquire = view.findViewById<TextView>(R.id.tv_acquire)

        ivClose.setOnClickListener {
            dialog.cancel()
        }
        tvAcquire.setOnClickListener {
            // Cancel runs before jump, so the dialog is already closing when the listener acts.
            dialog.cancel()
            listener.jump()
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        dialog.setView(view)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

    }

    interface LuckyBag4Listener {
        fun jump()
    }
}
