/*
 * Holds one loading dialog in a shared field. showLoading replaces the field with a new dialog
 * that an outside tap cannot cancel, and dismiss cancels whichever dialog the field holds at that
 * moment.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object LoadingDialog2 {
    /**
     * Nothing clears this after a cancel, so it keeps pointing at the last dialog shown.
     */
    var dialog: AlertDialog? = null

    @JvmStatic
    fun dismiss() {
        // A missing dialog is skipped by the safe call, so only a showing dialog is cancelled
        if (dialog == null || dialog!!.isShowing) {
            dialog?.cancel()
        }
    }

    @JvmStatic
    fun showLoading(context: Context) {
        dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_zjz_loading, null)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
}
