/*
 * Shows a cancellable dialog with the passed amount and a fixed line built partly from looked-up
 * strings. The close icon, the button, a back press and an outside tap all just cancel it, and no
 * callback reaches the caller.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.view.R

import app.text.StringLookup

object InvitationResultDialog {

    @SuppressLint("SetTextI18n")
    fun showInvitationResult(context: Context, amount: String) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_write_invitation_new_result, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val fl_btn = view.findViewById<FrameLayout>(R.id.fl_btn)
        val tv_hb = view.findViewById<TextView>(R.id.tv_hb)

        tv_amount.text = amount
        // The sentence joins a fixed prefix with two looked-up fragments. The amount itself goes
        // only into tv_amount.
        tv_hb.text = "您已领取新人专属" + StringLookup.lookup("hb_h") + StringLookup.lookup("hb_b")

        iv_close.setOnClickListener(InvitationCloseClickListener(dialog))
        fl_btn.setOnClickListener(InvitationButtonClickListener(dialog))
        // Unlike the reward dialog, this one can be dismissed by tapping outside or pressing back,
        // with the same result as the close icon.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * The listener holds the dialog it was built for, so each shown dialog closes only itself.
     */
    class InvitationCloseClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }

    }

    /**
     * This has the same effect as the close icon. The button does nothing beyond cancelling.
     */
    class InvitationButtonClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }

    }
}
