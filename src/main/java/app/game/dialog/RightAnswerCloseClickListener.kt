package app.game.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/** The right-answer pop-up's close mark: ends the pop-up and goes on to the next question. */
class RightAnswerCloseClickListener(private val dialog: AlertDialog, private val listener: RightAnswerDialog.RightAnswerListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.complete()
    }
}
