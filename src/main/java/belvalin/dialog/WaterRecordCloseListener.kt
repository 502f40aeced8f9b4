package belvalin.dialog

import android.app.Dialog
import android.view.View

/** The water record sheet's close icon: dismisses the sheet. */
class WaterRecordCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
