package app.core.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R

/** The player's level badge: the grade, and a button that closes it. */
object AnswerGradeDialog {
    @JvmStatic
    fun show(context: Context, grade: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_result, null)
        view.findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.mine_answer_grade, grade)
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).setView(view).create()
        view.findViewById<TextView>(R.id.tv_next).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
