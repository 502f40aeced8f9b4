/*
 * Follows the same flow as CashPackageDialog, with a different layout and one more text line. It
 * shows a cash amount in a full-width dialog that back presses and outside taps cannot cancel. A
 * tap on the acquire area dismisses the dialog and then reaches the listener. The newest dialog is
 * kept in the object's shared field, while each dialog's click handlers act on their own local
 * reference.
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

object CashPackageNewDialog {
    /**
     * Replaced on every showCashPackageNew call; each dialog's handlers dismiss that same dialog.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showCashPackageNew(context: Context, amount: String, listener: CashPackageNewListener) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_operation_cash_package_new, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val tv_dz = inflate.findViewById<TextView>(R.id.tv_dz)
        val tv_amount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tv_unit = inflate.findViewById<TextView>(R.id.tv_unit)
        val tv_xj = inflate.findViewById<TextView>(R.id.tv_xj)
        // Each label joins a fixed literal with two StringLookup values; tv_xj also ends with a
        // fixed suffix.
        tv_dz.text = "即时${StringLookup.getString("dz_d")}${StringLookup.getString("dz_z")}"
        tv_xj.text = "今日${StringLookup.getString("xj_x")}${StringLookup.getString("xj_j")}可得"

        tv_amount.text = amount
        iv_close.setOnClickListener {
            current.dismiss()
        }
        // Acquire closes this dialog first and then notifies the listener. The close icon only
        // dismisses and never calls acquire.
        fl_acquire.setOnClickListener {
            current.dismiss()
            listener.acquire()
        }
        // Back presses and outside taps are disabled, which leaves the two click handlers above as
        // the only exits.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // The view is set before show because AlertDialog installs its custom content when it is
        // first shown.
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface CashPackageNewListener {
        fun acquire()
    }
}
