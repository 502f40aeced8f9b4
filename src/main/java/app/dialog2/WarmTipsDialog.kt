/*
 * Shows a non-cancelable, full-width dialog from dialog_operation_warm_tips with a close icon and
 * a watch button. Each show() builds its own dialog and passes it to both listeners, so no state
 * is shared between calls. The watch button dismisses the dialog and then calls
 * WatchCallback.onWatch; the close icon only dismisses.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 温馨提示弹窗：dialog_operation_warm_tips
 */
object WarmTipsDialog {
    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, listener: WatchCallback) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_warm_tips,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)  //关闭按钮
        val tvWatch = view.findViewById<TextView>(R.id.tv_watch)  //查看按钮

        ivClose.setOnClickListener(WarmTipsCloseListener(dialog))

        tvWatch.setOnClickListener(WarmTipsWatchListener(dialog, listener))

        // With Back and outside taps disabled, the caller hears about a close only through
        // onWatch; a plain close reports nothing.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-1, -2)
        dialog.show()
    }

    class WarmTipsCloseListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.dismiss()
        }

    }

    class WarmTipsWatchListener(
        private val dialog: AlertDialog,
        private val listener: WatchCallback
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.dismiss()
            listener.onWatch()
        }
    }

    interface WatchCallback {
        fun onWatch()
    }
}
