/*
 * Shows the non-cancelable dialog for a wrong idiom answer, and opens the idiom interpretation
 * screen for a game result. Taps on close and watch go to click handlers that receive the dialog
 * and the caller's listener. The watch handler also gets the context and the game result.
 */
package app.game.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.text.image.ImageLoader
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.game_guess_idiom.data.GameValueResult

// Dialog shown after a wrong answer.
object IdiomAnswerDialog {

    // Opens the idiom interpretation screen with the first two word details of the result.
    fun openIdiomDetail(context: Context, mGameValueResult: GameValueResult) {
        // Requires wordDetails to be non-null with at least two entries, or the !! or the index
        // throws. The context must be an Activity because navigation starts with a request code.
        val bundle = Bundle()
        bundle.putParcelable("idiomDetail1", mGameValueResult.busData.wordDetails!![0])
        bundle.putParcelable("idiomDetail2", mGameValueResult.busData.wordDetails!![1])
        ARouter.getInstance().build("/moduleGameGuessIdiom/idiomInterpretationActivity").with(bundle)
            .navigation(context as Activity, 512)
    }

    interface AnswerErrorListener {
        fun complete()
    }

    fun showAnswerError(context: Context, mGameValueResult: GameValueResult, listener: AnswerErrorListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_guess_idiom_skin4_answer_error, null)
        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val llWatch = view.findViewById<LinearLayout>(R.id.ll_watch)
        ImageLoader.getInstance().loadImage(context, "http://images.example/files/platform/xpf/1-tsk.png", ivBg)
        ivClose.setOnClickListener(AnswerErrorCloseClickListener(dialog, listener))
        llWatch.setOnClickListener(WatchClickListener(dialog, context, mGameValueResult, listener))
        // Outside taps and the back key cannot cancel this dialog, so it waits for one of its two
        // click handlers.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
