package app.bells.dialog

import android.content.Context
import com.zaltavia.module_bells.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/** The ringtone games' result pop-up: the right-answer image (a level passed), closed only by its close mark. */
class CgDialogs {

    interface CloseListenter {
        fun close()
    }

    fun show(context: Context, listener: CloseListenter) = showImageDialog(context, CgImageBinder(context, listener))
}

/** The ringtone games' image pop-ups (CgDialogs, CloseDialogs, FailDialog, ResultDialog): the binder's image, closed only by its close mark. */
internal fun showImageDialog(context: Context, binder: Layer.DataBinder) {
    AnyLayer.dialog(context).contentView(R.layout.bells_dialog_image).backgroundDimDefault()
        .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).bindData(binder).show()
}
