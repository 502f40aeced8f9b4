package app.core.mine.dialog

import android.content.Context
import com.zaltavia.module_mine.R

/** Tells the player the answer was wrong; closing it hands on to the callback. */
object AnswerWrongDialog {
    interface PromoCloseCallbackV2 {
        fun onClose()
    }

    @JvmStatic
    fun show(context: Context, callback: PromoCloseCallbackV2) =
        AnswerResult.show(context, context.getText(R.string.mine_answer_wrong), callback::onClose)
}
