package app.bells.dialog

import android.content.Context

/** The ringtone games' result pop-up: the won-match image (a PK of 90 points or more), closed only by its close mark. */
class ResultDialog {

    interface ResultDialogCloseListener {
        fun close()
    }

    fun show(context: Context, listener: ResultDialogCloseListener) = showImageDialog(context, WinImageBinder(context, listener))
}
