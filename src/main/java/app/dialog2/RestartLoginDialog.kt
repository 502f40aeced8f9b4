/*
 * Shows a full-screen restart-login dialog that closes itself. A runnable posted on its view
 * cancels it 4000 ms later. The user cannot cancel it and the dialog is never returned, so that
 * timer is the only close path set up here.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object RestartLoginDialog {
    fun showRestartLogin(context: Context) {
        val dialog: AlertDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_restart_login, null)

        view.postDelayed(DismissRunnable(dialog), 4000)

        dialog.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setView(view)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.show()
    }

    class DismissRunnable(val dialog: AlertDialog) : Runnable {
        override fun run() {
            dialog.cancel()
        }
    }
}
