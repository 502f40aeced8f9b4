package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 弹窗：dialog_operation_zdst
 */
object SimpleOperationDialog {
    @SuppressLint("StaticFieldLeak")
    fun show(context: Context) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_zdst,
            null
        )

        // Outside taps are ignored, and this method attaches no click listeners, so
        // only Back dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setView(view)  //一定要在 show()之前调用
        // Full width (-1), wrapped height (-2).
        dialog.window?.setLayout(-1, -2)
        dialog.show()
    }
}
