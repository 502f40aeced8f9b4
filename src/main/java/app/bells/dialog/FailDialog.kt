package app.bells.dialog

import android.content.Context
import com.zaltavia.module_bells.R
import per.goweii.anylayer.AnyLayer

/** The ringtone games' result pop-up: the lost-match image (a PK under 90 points), closed only by its close mark. */
class FailDialog {

    interface FailDialogCloseListener {
        fun close()
    }

    fun show(context: Context, listener: FailDialogCloseListener) {
        AnyLayer.dialog(context)
            .contentView(R.layout.bells_dialog_image)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .bindData(FailImageBinder(context, listener))
            .show()
    }
}
