/*
 * Shows the publish-note finish dialog and records in SpUtils that it has been seen. Each show
 * call writes that flag again and builds its own AlertDialog. That dialog is passed by constructor
 * into the two listener classes. Close only cancels the dialog, while continue cancels it and then
 * calls complete on the OnCompleteListener.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SpUtils
import com.zaltavia.view.R

object PublishNoteFinishDialog {
    fun show(context: Context, listener: PublishNoteDialog.OnCompleteListener) {
        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)

        val dialog = builder.create()

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_publish_note_finish, null)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val tvContinue = dialogView.findViewById<TextView>(R.id.tv_continue)


        // 标记已看过发布笔记弹窗
        SpUtils.getInstance().put("is_look_publish_note",true)

        ivClose.setOnClickListener(FinishDialogCloseListener(dialog))

        tvContinue.setOnClickListener(FinishDialogContinueListener(dialog, listener))

        // An outside touch cancels the dialog without calling complete, the same result as the
        // close button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(dialogView)

        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    class FinishDialogCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.cancel()
        }
    }

    class FinishDialogContinueListener(private val dialog: AlertDialog, private val listener: PublishNoteDialog.OnCompleteListener) : View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog is cancelled first, so complete runs with this dialog already closing.
            dialog.cancel()
            listener.complete()
        }
    }
}
