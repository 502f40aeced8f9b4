/*
 * Handles a tap on an immediately signable day. It marks todayLayout yellow, resets nextLayout to
 * white for todayRule status 3, reveals the sign button with immediate-sign and give-up labels,
 * and loads signRule's id, coin flag and amount into SignDialog's shared fields. The button
 * handler it installs calls SignDialog.sign with those fields. When nextRule's status is 4, the
 * handler shows only a toast asking the user to finish today's sign-in first.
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
 * 立即签到
 */
class ImmediateSignWithCheckListener(

    private val todayLayout: LinearLayout,
    private val todayRule: Rules,
    private val nextLayout: LinearLayout,
    private val canSignLayout: FrameLayout,
    private val noSignText: TextView,
    private val signText: TextView,
    private val giveUpText: TextView,
    private val signRule: Rules,
    private val nextRule: Rules,
    private val dialog: AlertDialog,
    private val giveUpView: View

) : View.OnClickListener {

    override fun onClick(view: View) {

        todayLayout.setBackgroundResource(R.drawable.shape_sign_yellow)

        if (todayRule.status == 3) {
            nextLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }

        canSignLayout.visibility = View.VISIBLE
        noSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l")

        // These shared fields are read by the button handler at tap time, so any later day tap
        // overwrites what will be signed.
        SignDialog.signId = signRule.id
        SignDialog.coin = signRule.is_coin
        SignDialog.amount = signRule.amount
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
