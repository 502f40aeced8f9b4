/*
 * Handles the confirm click: it cancels the dialog first and then calls onConfirm, so the callback
 * runs after the dialog is gone.
 */
package app.mine.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class ConfirmClickListener(
    private val mAlertDialog: AlertDialog,
    private val listener: ConfirmCancelDialog.ConfirmListener
) : View.OnClickListener {
    override fun onClick(v: View) {
        mAlertDialog.cancel()
        listener.onConfirm()
    }
}
