package app.lib.mine.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Asks to confirm turning a personalisation switch off: the title, what it means, cancel and confirm. */
object RecommendDialog {
    interface Listener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, title: String, content: String, listener: Listener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> listener.onConfirm() }
            .show()
    }
}
