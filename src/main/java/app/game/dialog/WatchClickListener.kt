package app.game.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zaltavia.game_guess_idiom.data.GameValueResult

/** The wrong-answer pop-up's "watch": opens the two idioms' interpretation, then goes on to the next question. */
class WatchClickListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val result: GameValueResult,
    private val listener: IdiomAnswerDialog.AnswerErrorListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        IdiomAnswerDialog.openIdiomDetail(context, result)
        listener.complete()
    }
}
