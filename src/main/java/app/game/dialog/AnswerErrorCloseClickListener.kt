package app.game.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/** The wrong-answer pop-up's close mark: ends the pop-up and goes on to the next question. */
class AnswerErrorCloseClickListener(private val dialog: AlertDialog, private val listener: IdiomAnswerDialog.AnswerErrorListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.complete()
    }
}
