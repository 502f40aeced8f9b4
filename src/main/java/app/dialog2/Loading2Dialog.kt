/*
 * Holds one transparent loading dialog at a time: show builds a new one and replaces the held
 * reference, and dismiss cancels whichever dialog is held.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R
import kotlin.jvm.JvmStatic

object Loading2Dialog {
    var loadingDialog: AlertDialog? = null

    @JvmStatic
    fun show(context: Context) {
        loadingDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null)
        // Only outside touches are blocked; the back key can still cancel this dialog.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setView(view)
        loadingDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadingDialog?.show()
    }

    @JvmStatic
    fun dismiss() {
        // Cancel runs only if the held dialog is showing. With null, ?. makes the call do nothing,
        // and a second dismiss finds the dialog not showing.
        if ((loadingDialog == null || loadingDialog?.isShowing == true)) loadingDialog?.cancel()
    }
}
