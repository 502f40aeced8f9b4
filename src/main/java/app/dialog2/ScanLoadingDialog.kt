package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R
import kotlin.jvm.JvmStatic

/**
 * Shows a transparent scan-loading dialog and keeps its reference, which each new show replaces,
 * so dismiss cancels only the latest.
 */
object ScanLoadingDialog {
    var loadingDialog: AlertDialog? = null

    @JvmStatic
    fun show(context: Context) {
        loadingDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_loading1, null)
        // Outside taps are ignored, while the back key can still cancel it.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setView(view)
        loadingDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadingDialog?.show()
    }

    @JvmStatic
    fun dismiss() {
        // Cancel is reached only for a held dialog that is showing. Repeated dismiss calls are
        // no-ops once it is hidden.
        if ((loadingDialog == null || loadingDialog?.isShowing == true)) loadingDialog?.cancel()
    }
}
