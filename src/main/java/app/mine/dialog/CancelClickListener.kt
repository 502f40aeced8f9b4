package app.mine.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/** The cancel button of ConfirmCancelDialog: tells the listener first, then closes the dialog. */
class CancelClickListener(
    private val listener: ConfirmCancelDialog.ConfirmListener,
    private val mAlertDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.cancel()
        mAlertDialog.cancel()
    }
}
