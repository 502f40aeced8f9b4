package app.bells.dialog

import android.view.View

/** The skin pop-up's close mark: ends the pop-up and tells the listener. */
class DialogCloseClickListener(private val listener: SkinDialogHelper.DialogListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        SkinDialogHelper.dialog?.dismiss()
        listener.close()
    }
}
