/*
 * Shows a modal prize dialog with a caller-given amount and three labels assembled from
 * StringLookup fragments. The object keeps the most recently built dialog in a public field, while
 * each click handler works on the dialog it was created with. The claim frame dismisses that
 * dialog and then calls the listener's acquire. The close icon reaches its dialog through the view
 * tag via one shared listener.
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

object  AwardDialog2 {

    /**
     * Holds the most recently shown dialog; a second call overwrites it, and each button dismisses
     * the dialog it belongs to.
     */
    var dialog: AlertDialog? = null

    /**
     * 实物中奖弹窗
     */
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showAwardDialog(context: Context, amount: String, listener: AwardListener) {
        // Kept in a local as well as the field, so handlers bound below always target this
        // instance even if a later call replaces the field.
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_operation_skin_really_award, null)

        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        val flAcquire = view.findViewById<View>(R.id.fl_acquire) as FrameLayout
        val tvAmount = view.findViewById<View>(R.id.tv_amount) as TextView
        // The unit view is looked up but never assigned, so it keeps whatever the layout defines.
        val tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView

        val tvRz1 = view.findViewById<View>(R.id.tv_rz1) as TextView
        val tvRz2 = view.findViewById<View>(R.id.tv_rz2) as TextView
        val tvRz3 = view.findViewById<View>(R.id.tv_rz3) as TextView

        tvAmount.text = amount
        // Each label joins StringLookup results with fixed text in exactly the order written, so
        // reordering the calls changes the sentence.
        tvRz1.text = StringLookup.get("rz_r") + StringLookup.get("rz_z") + StringLookup.get("wx_w") + StringLookup.get("wx_x")
        tvRz2.text = StringLookup.get("rz_r") + StringLookup.get("rz_z") + "成功 ，请到" + StringLookup.get("wx_w") + StringLookup.get("wx_x") + "账单中查看"
        tvRz3.text = "开启明日" + StringLookup.get("xj_x") + StringLookup.get("xj_j") + StringLookup.get("rz_r") + StringLookup.get("rz_z") + StringLookup.get("wx_w") + StringLookup.get("wx_x")

        // The tag is what CloseClickListener reads. Without it, clicking close would find no
        // dialog and do nothing.
        ivClose.tag = current
        ivClose.setOnClickListener(CloseClickListener)
        // Dismisses before notifying, so acquire runs with this dialog already closing.
        flAcquire.setOnClickListener { v: View? ->
            current.dismiss()
            listener.acquire()
        }

        // These steps go through the field, which still equals current here because nothing
        // between reassigns it.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) {
            dialog!!.setCancelable(false)
        }
        if (dialog != null) {
            dialog!!.setView(view)
        }
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * Singleton listener: it dismisses the dialog stored in the clicked view's tag.
     */
    private object CloseClickListener : View.OnClickListener {
        /**
         * The as? cast yields null for a missing or non-dialog tag, and then the click has no
         * effect.
         */
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
        }
    }

    /**
     * acquire is called only from the claim frame, after its dialog is dismissed.
     */
    interface AwardListener {
        fun acquire()
    }

}
