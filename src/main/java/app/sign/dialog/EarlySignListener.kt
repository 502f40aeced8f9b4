/*
 * Handles a tap on a day offered for early sign-in. It marks todayLayout yellow, turns nextLayout
 * white when todayRule's status is 4, reveals the sign button with early-sign and give-up labels,
 * and stores signRule's id, coin flag and amount in SignDialog's shared fields. The button handler
 * it installs signs with those fields. While todayRule's status is still 4, the handler shows a
 * toast asking the user to complete today first.
 */
package app.sign.dialog

import app.mine.dialog.SignDialogHelper as SignDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.api.bean.SignInfoData.Rules
import com.zaltavia.view.R

import app.text.StringLookup
import app.text.ToastUtils

/**
 * 提前签到
 */
class EarlySignListener(

    private val todayLayout: LinearLayout,
    private val todayRule: Rules,
    private val nextLayout: LinearLayout,
    private val canSignLayout: FrameLayout,
    private val noSignText: TextView,
    private val signText: TextView,
    private val giveUpText: TextView,
    private val signRule: Rules,
    private val dialog: AlertDialog,
    private val giveUpView: View

) : View.OnClickListener {

    override fun onClick(view: View) {

        todayLayout.setBackgroundResource(R.drawable.shape_sign_yellow)

        if (todayRule.status == 4) {
            nextLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }

        canSignLayout.visibility = View.VISIBLE
        noSignText.visibility = View.GONE
        signText.text = "提前签到"
        giveUpText.text = "放弃" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l")

        // These are written before the button handler is set. The handler reads SignDialog's
        // fields at tap time rather than signRule, so a later day tap changes what is signed.
        SignDialog.signId = signRule.id
        SignDialog.coin = signRule.is_coin
        SignDialog.amount = signRule.amount
        canSignLayout.setOnClickListener {

            if (todayRule.status == 4) {
                ToastUtils.show("请先完成今天签到")
            } else {

                SignDialog.sign(
                    dialog,
                    giveUpView,
                    SignDialog.signId,
                    SignDialog.coin, SignDialog.amount
                )
            }
        }
    }
}
