package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import app.sound.ARouterHelper

/** The exit-retention dialog's buttons and back key (ExitDialog). */

/** Closes the dialog; the user stays. */
object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ExitDialog.dialog?.dismiss()
    }
}

/** Closes the dialog and leaves the screen it stands on. */
class ExitClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        ExitDialog.dialog?.dismiss()
        (context as? Activity)?.finish()
    }
}

/** Closes the dialog and opens the withdraw page. */
object WithdrawClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ExitDialog.dialog?.dismiss()
        ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity")
    }
}

/** Back on the dialog leaves, as the exit button does. */
class DialogKeyListener(private val context: Context) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return keyCode == KeyEvent.KEYCODE_BACK
        dialog.dismiss()
        (context as? Activity)?.finish()
        return true
    }
}
