/*
 * Holds the click listeners for a publish-note prompt and the OnCompleteListener contract that
 * PublishNoteFinishDialog reports to. The continue listener does not call complete itself. It
 * opens the finish dialog with the caller's listener first, then cancels its own dialog.
 */
package app.dialog2

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

object PublishNoteDialog {
    class PublishNoteCancelListener internal constructor(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.cancel()
        }
    }

    class PublishNoteContinueListener internal constructor(
        private val context: Context,
        private val listener: OnCompleteListener,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The finish dialog is shown before this dialog is cancelled.
            PublishNoteFinishDialog.show(context, listener)
            dialog.cancel()
        }
    }

    interface OnCompleteListener {
        fun complete()
    }

}
