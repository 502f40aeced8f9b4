package app.core.mine.dialog

import android.content.Context
import com.zaltavia.module_mine.R

/** The player's level badge: the grade, and a button that closes it. */
object AnswerGradeDialog {
    @JvmStatic
    fun show(context: Context, grade: String) {
        AnswerResult.show(context, context.getString(R.string.mine_answer_grade, grade)) {}
    }
}
