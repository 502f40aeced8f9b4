/*
 * Handles a tap on a day that can be signed right away, without touching any neighbouring day's
 * layout. It highlights todayLayout, shows the sign button with immediate-sign and give-up labels,
 * and copies signRule's id, coin flag and amount into SignDialog's shared fields. It then replaces
 * canSignLayout's handler with one that calls SignDialog.sign using those fields and no status
 * check.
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
 * 马上签到
 */
class SignNowDirectListener(
    private val todayLayout: LinearLayout,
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

        canSignLayout.visibility = View.VISIBLE
        noSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l")

        SignDialog.signId = signRule.id
        SignDialog.coin = signRule.is_coin
        SignDialog.amount = signRule.amount
        // The handler reads SignDialog's fields rather than signRule, so a tap on another day
        // after this one changes what is signed.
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
