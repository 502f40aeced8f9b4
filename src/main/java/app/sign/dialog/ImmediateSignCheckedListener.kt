/*
 * Handles a tap on a day that can be signed immediately. It highlights todayLayout, resets
 * nextLayout to white when todayRule's status is 3, and shows the sign button with immediate-sign
 * and give-up labels. It copies signRule's id, coin flag and amount into SignDialog's shared
 * fields. The button handler it installs calls SignDialog.sign with no status check.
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

/**
 * 立即签到
 */
class ImmediateSignCheckedListener(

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

        // Only status 3 on todayRule triggers the reset; any other value leaves nextLayout
        // unchanged.
        if (todayRule.status == 3) {
            nextLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }

        canSignLayout.visibility = View.VISIBLE
        noSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l")

        SignDialog.signId = signRule.id
        SignDialog.coin = signRule.is_coin
        SignDialog.amount = signRule.amount
        // The handler reads SignDialog's fields when tapped, so it signs whatever the last day
        // listener stored.
        canSignLayout.setOnClickListener {
            SignDialog.sign(
                dialog,
                giveUpView,
                SignDialog.signId,
                SignDialog.coin, SignDialog.amount
            )
        }
    }
}
