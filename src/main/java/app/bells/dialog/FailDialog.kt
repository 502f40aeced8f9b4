package app.bells.dialog

import android.content.Context

/** The ringtone games' result pop-up: the lost-match image (a PK under 90 points), closed only by its close mark. */
class FailDialog {

    interface FailDialogCloseListener {
        fun close()
    }

    fun show(context: Context, listener: FailDialogCloseListener) = showImageDialog(context, FailImageBinder(context, listener))
}
