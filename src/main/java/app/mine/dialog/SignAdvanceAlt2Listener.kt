/*
 * Reacts to a tap on a tile that can be signed early: it highlights the tile, shows the sign
 * button with early-sign text, and copies the next rule's reward into SignDialogHelper's shared
 * fields. The handler it then sets on the sign button reads those fields back when tapped and
 * calls SignDialogHelper.signNow, unless the current rule's status is 4.
 */
package app.mine.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.view.R

import app.text.StringLookup
import app.text.ToastUtils

class SignAdvanceAlt2Listener(
    private val layoutCurrent: LinearLayout,
    private val ruleCurrent: SignInfoData.Rules,
    private val layoutPrevious: LinearLayout,
    private val flCanSign: FrameLayout,
    private val tvNoCanSign: TextView,
    private val tvSign: TextView,
    private val tvGiveUpSign: TextView,
    private val ruleNext: SignInfoData.Rules,
    private val dialog: AlertDialog,
    private val anchorView: View,
) : View.OnClickListener {

    override fun onClick(v: View) {
        layoutCurrent.setBackgroundResource(R.drawable.shape_sign_yellow)
        // The previous layout turns white only when the current status is 4; otherwise its
        // background is left as it was.
        if (ruleCurrent.status == 4) layoutPrevious.setBackgroundResource(R.drawable.shape_sign_white)
        flCanSign.visibility = View.VISIBLE
        tvNoCanSign.visibility = View.GONE
        tvSign.text = "提前签到"
        tvGiveUpSign.text = "放弃${StringLookup.get("jl_j")}${StringLookup.get("jl_l")}"
        SignDialogHelper.rewardId = ruleNext.id
        SignDialogHelper.rewardCoin = ruleNext.is_coin
        SignDialogHelper.rewardAmount = ruleNext.amount

        // This replaces any earlier handler on the button, and the reward is read from the shared
        // fields at tap time, so the tile tapped last decides what is signed.
        flCanSign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ruleCurrent.status == 4) ToastUtils.show("请先完成今天签到") else SignDialogHelper.signNow(dialog, anchorView, SignDialogHelper.rewardId, SignDialogHelper.rewardCoin, SignDialogHelper.rewardAmount)
            }
        })
    }
}
