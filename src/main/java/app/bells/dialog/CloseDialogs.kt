package app.bells.dialog

import android.content.Context

/** The ringtone games' result pop-up: the wrong-answer image (a level failed), closed only by its close mark. */
class CloseDialogs {

    interface CloseListenter {
        fun close()
    }

    fun show(context: Context, listener: CloseListenter) = showImageDialog(context, CloseableImageBinder(context, listener))
}
