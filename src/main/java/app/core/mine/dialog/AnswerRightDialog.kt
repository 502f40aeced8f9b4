package app.core.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R

/** Tells the player the answer was right; closing it (its button or back) hands on to the callback. */
object AnswerRightDialog {
    interface PromoCloseCallback {
        fun onClose()
    }

    @JvmStatic
    fun show(context: Context, callback: PromoCloseCallback) =
        AnswerResult.show(context, context.getText(R.string.mine_answer_right), callback::onClose)
}

/** The answer dialogs' common form (right, wrong, the grade): a word and a button that closes it. */
internal object AnswerResult {
    fun show(context: Context, message: CharSequence, onClose: () -> Unit): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_result, null)
        view.findViewById<TextView>(R.id.tv_content).text = message
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).setView(view).create()
        view.findViewById<TextView>(R.id.tv_next).setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { onClose() }
        dialog.show()
        return dialog
    }
}
