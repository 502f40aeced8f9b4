/*
 * Shows an award dialog with the given amount that cannot be cancelled. Its texts are assembled
 * from StringLookup pieces. The dialog is stored in the shared dialog field and also set as the
 * tag of the close and acquire views. That way it travels with the clicked view, while the
 * listeners themselves are given only the AwardListener.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.text.StringLookup
import com.zaltavia.module_mine.R

object WelfareAwardDialog {
    /**
     * Holds the dialog from the latest call; each showAwardDialog call replaces it, and it stays
     * null until the first call.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showAwardDialog(context: Context, amount: String, listener: AwardListener) {
        dialog = androidx.appcompat.app.AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_zfb_welfare_award, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        val tvRz1 = view.findViewById<TextView>(R.id.tv_rz1)
        val tvRz2 = view.findViewById<TextView>(R.id.tv_rz2)
        tvAmount.text = amount
        tvRz1.text = StringLookup.get("rz_r") + StringLookup.get("rz_z") + StringLookup.get("zf_z") + StringLookup.get("zf_f") +
                "宝"
        tvRz2.text = StringLookup.get("rz_r") + StringLookup.get("rz_z") + "成功 ，请到" + StringLookup.get("zf_z") + StringLookup.get("zf_f") + "宝账单中查看"
        // Each tag is set before its listener, so the view already carries this dialog when a
        // click arrives.
        ivClose.tag = dialog
        ivClose.setOnClickListener(WelfareCloseListener(listener))
        flAcquire.tag = dialog
        flAcquire.setOnClickListener(WelfareAcquireListener(listener))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    /**
     * Implemented by callers and passed to both the close and acquire listeners.
     */
    interface AwardListener {
        fun acquire()
    }
}
