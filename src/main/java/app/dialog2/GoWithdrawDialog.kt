/*
 * Shows a withdraw prompt whose two labels join literal text with StringLookup values. Unlike the
 * award dialogs, it stores nothing between calls: each show builds a new AlertDialog that its two
 * click listeners capture directly. Outside touches do not dismiss it, but cancelable stays at its
 * default, so the back key still can.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

object GoWithdrawDialog {

    interface GoWithdrawListener {
        fun onGoWithdraw()
    }

    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun show(mContext: Context, listener: GoWithdrawListener) {
        val builder = AlertDialog.Builder(mContext, R.style.AccountDialogStyle)

        val dialog = builder.create()

        val dialogView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_go_withdraw, null)

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val tvTx1 = dialogView.findViewById<TextView>(R.id.tv_tx1)
        val tvGoWithdraw = dialogView.findViewById<TextView>(R.id.tv_go_withdraw)

        // Both labels reuse the same two lookup keys, framed by different literal text.
        tvTx1.text = "体验下"+StringLookup.get("tx_t") + StringLookup.get("tx_x")+"吧"
        tvGoWithdraw.text = "去"+StringLookup.get("tx_t") + StringLookup.get("tx_x")



        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closing only dismisses; the listener is not told.
                dialog.dismiss()
            }
        })
        tvGoWithdraw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is dismissed before the callback, so onGoWithdraw runs with this
                // dialog already closing.
                dialog.dismiss()
                listener.onGoWithdraw()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setView(dialogView)
        val window = dialog.window
        // The window can be null, and in that case the default layout size is kept.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
