package app.bells.dialog

import android.content.Context
import com.zaltavia.module_bells.R
import per.goweii.anylayer.AnyLayer

/** The ringtone games' result pop-up: the wrong-answer image (a level failed), closed only by its close mark. */
class CloseDialogs {

    interface CloseListenter {
        fun close()
    }

    fun show(context: Context, listener: CloseListenter) {
        AnyLayer.dialog(context)
            .contentView(R.layout.bells_dialog_image)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .bindData(CloseableImageBinder(context, listener))
            .show()
    }
}
