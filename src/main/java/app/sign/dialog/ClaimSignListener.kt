/*
 * Handles a tap on a claimable day in the sign dialog. It highlights todayLayout, shows the sign
 * button with claim and give-up labels, and copies claimRule's id, coin flag and amount into
 * SignDialog's shared fields. It then installs a handler on canSignLayout that calls
 * SignDialog.sign with those fields. If nextRule's status is 4, the handler only shows a toast
 * asking the user to finish today's sign-in first.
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
 * 领取签到
 */
class ClaimSignListener(

    private val todayLayout: LinearLayout,
    private val canSignLayout: FrameLayout,
    private val noSignText: TextView,
    private val signText: TextView,
    private val giveUpText: TextView,
    private val claimRule: Rules,
    private val nextRule: Rules,
    private val dialog: AlertDialog,
    private val giveUpView: View

) : View.OnClickListener {

    override fun onClick(view: View) {

        todayLayout.setBackgroundResource(R.drawable.shape_sign_yellow)

        canSignLayout.visibility = View.VISIBLE
        noSignText.visibility = View.GONE
        signText.text = "领取签到" + StringLookup.lookup("hb_h") + StringLookup.lookup("hb_b")
        giveUpText.text = "放弃" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l")

        // SignDialog's fields are shared by every day listener. The button handler reads them when
        // it is tapped, so a later tap on another day changes what gets signed.
        SignDialog.signId = claimRule.id
        SignDialog.coin = claimRule.is_coin
        SignDialog.amount = claimRule.amount
        // setOnClickListener replaces any handler left by an earlier day tap, so only the most
        // recent one runs.
        canSignLayout.setOnClickListener {

            if (nextRule.status == 4) {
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
