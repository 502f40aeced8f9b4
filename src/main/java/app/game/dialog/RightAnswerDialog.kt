/*
 * Shows the dialog for a right idiom answer. It has a background image loaded from a fixed address
 * and a close button whose handler receives the dialog and the caller's listener.
 */
package app.game.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.text.image.ImageLoader
import com.zaltavia.game_guess_idiom.R

// Dialog shown after a right answer.
object RightAnswerDialog {
    interface RightAnswerListener {
        fun complete()
    }

    fun showRightAnswer(context: Context, listener: RightAnswerListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_guess_idiom_skin4_answer_right, null)
        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context, "http://images.example/files/platform/xpf/1-tsk.png", ivBg)
        ivClose.setOnClickListener(RightAnswerCloseClickListener(dialog, listener))
        // Outside taps and the back key cannot cancel it, which leaves the close button as the
        // on-screen way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
