/*
 * Builds and shows a non-cancelable, full-width dialog with a close icon and two text actions, and
 * sends taps to a ChangeWechatListener passed in on each call. Nothing is kept between calls: each
 * show inflates a fresh view and creates a fresh dialog.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object ChangeWechatDialog {

    fun show(context: Context, listener: ChangeWechatListener) {
        val dialog =
            AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_change_wx, null)
        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        val loginOriginView = view.findViewById<TextView>(R.id.tv_login_origin)
        val changeWechatView = view.findViewById<TextView>(R.id.tv_change_wx)
        // Back press and outside taps are disabled below, so this icon and the change action are
        // the only ways shown here to close it.
        closeView.setOnClickListener {
            dialog.cancel()
        }
        // Unlike the other action, this tap leaves the dialog showing.
        loginOriginView.setOnClickListener {
            listener.onLoginOrigin()
        }
        changeWechatView.setOnClickListener {
            dialog.cancel()
            listener.onChangeWechat()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    interface ChangeWechatListener {
        fun onLoginOrigin()
        fun onChangeWechat()
    }
}
