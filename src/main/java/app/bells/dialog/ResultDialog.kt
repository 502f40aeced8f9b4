package app.bells.dialog

import android.content.Context
import com.zaltavia.module_bells.R
import per.goweii.anylayer.AnyLayer

/** The ringtone games' result pop-up: the won-match image (a PK of 90 points or more), closed only by its close mark. */
class ResultDialog {

    interface ResultDialogCloseListener {
        fun close()
    }

    fun show(context: Context, listener: ResultDialogCloseListener) {
        AnyLayer.dialog(context)
            .contentView(R.layout.bells_dialog_image)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .bindData(WinImageBinder(context, listener))
            .show()
    }
}
