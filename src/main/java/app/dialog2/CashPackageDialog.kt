/*
 * Shows a full-width dialog with a cash amount and passes a tap on its acquire area to a listener
 * supplied by the caller. showCashPackage creates the dialog and inflates its layout. It fills in
 * the amount and a heading built from StringLookup entries, wires the close and acquire clicks,
 * and then shows the dialog. The object keeps the newest dialog in one shared field.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

object CashPackageDialog {
    /**
     * Replaced on every showCashPackage call; each dialog's handlers dismiss that same dialog.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showCashPackage(context: Context, amount: String, listener: CashPackageListener) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_operation_cash_package, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val tv_dz = inflate.findViewById<TextView>(R.id.tv_dz)
        val tv_amount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tv_unit = inflate.findViewById<TextView>(R.id.tv_unit)
        tv_amount.text = amount
        // The heading is a fixed prefix followed by two StringLookup values joined with no
        // separator between them.
        tv_dz.text = "即时${StringLookup.getString("dz_d")}${StringLookup.getString("dz_z")}"
        iv_close.setOnClickListener {
            current.dismiss()
        }
        // The dialog is dismissed before listener.acquire runs, so the listener is called with
        // this dialog already closing. The close icon never calls the listener.
        fl_acquire.setOnClickListener {
            current.dismiss()
            listener.acquire()
        }
        // With back presses and outside taps both disabled, the close icon and the acquire area
        // are the only ways to leave the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // setView comes before show because AlertDialog installs its custom view when it is first
        // shown.
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface CashPackageListener {
        fun acquire()
    }
}
