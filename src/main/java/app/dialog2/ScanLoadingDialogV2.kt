/*
 * Works like the other scan loading dialog, but inflates dialog_scan_loading2. The shared field
 * holds only the most recently shown dialog, so dismiss reaches that one alone.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.zaltavia.view.R

import kotlin.jvm.JvmStatic

object ScanLoadingDialogV2 {

    var dialog: AlertDialog? = null

    @JvmStatic
    fun dismiss() {
        // A stored dialog that is not showing is left as it is; a null field passes the check and
        // the safe call then does nothing.
        if (dialog?.isShowing == true || dialog == null) {
            dialog?.cancel()
        }
    }

    @JvmStatic
    fun show(context: Context) {
        dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_loading2, null)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
}
