/*
 * Handles a tap on a sign-in day cell. It highlights signLayout in yellow and, when the passed
 * rules has status 3, resets whiteLayout to white. It then reveals the sign button, records
 * rulesNow's id, is_coin and amount in SignDialogHelper, and wires the button to
 * SignDialogHelper.signClick. The button always signs, with no further status check.
 */
package app.mine.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.view.R

/**
 * 选中一天并显示“立即签到”,点击后直接签到;rules 状态为 3 时 whiteLayout 恢复白色背景
 */
class ClaimOnlyListener internal constructor(
    private var signLayout: LinearLayout,
    private var rules: SignInfoData.Rules,
    private var whiteLayout: LinearLayout,
    private var canSign: FrameLayout,
    private var noCanSignText: TextView,
    private var signText: TextView,
    private var giveUpText: TextView,
    private var rulesNow: SignInfoData.Rules,
    private var dialog: AlertDialog,
    private var v:View
) : View.OnClickListener {

    override fun onClick(v: View) {
        signLayout.setBackgroundResource(R.drawable.shape_sign_yellow)
        // Only status 3 resets whiteLayout. With any other status, whiteLayout keeps whatever
        // background it already had.
        if (rules.status==3){
            whiteLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }
        canSign.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.get("jl_j") + StringLookup.get("jl_l")
        // These shared values, not rulesNow itself, are what the button passes on. The last day
        // tapped therefore decides what gets signed.
        SignDialogHelper.setCurrentSignId(rulesNow.id)
        SignDialogHelper.setCurrentSignCoin(rulesNow.is_coin)
        SignDialogHelper.setDays(rulesNow.amount)
        // This replaces any earlier listener on canSign. this.v is the constructor view, not the
        // tapped view that shadows it.
        canSign.setOnClickListener({ v1 ->
            SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())
        })
    }

}
