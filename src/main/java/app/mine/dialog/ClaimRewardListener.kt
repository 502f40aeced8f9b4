/*
 * Handles selecting a day whose sign button reads as a claim. The tap highlights signLayout, shows
 * the button and labels it. It saves rulesNow's id, is_coin and amount in SignDialogHelper. The
 * button then either signs through SignDialogHelper.signClick or, when rulesNext has status 4,
 * only shows a toast asking the user to finish today's sign-in.
 */
package app.mine.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.view.R

/**
 * 选中一天并显示“领取签到”;rulesNext 状态为 4 时只提示先完成今天签到
 */
class ClaimRewardListener internal constructor(
    private var signLayout: LinearLayout,
    private var canSign: FrameLayout,
    private var noCanSignText: TextView,
    private var signText: TextView,
    private var giveUpText: TextView,
    private var rulesNow: SignInfoData.Rules,
    private var rulesNext: SignInfoData.Rules,
    private var dialog: AlertDialog,
    private var v: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        signLayout.setBackgroundResource(R.drawable.shape_sign_yellow)
        canSign.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        // The label is "领取签到" followed by the two StringLookup entries, in that order.
        signText.text = "领取签到" + StringLookup.get("hb_h") + StringLookup.get("hb_b")
        giveUpText.text = "放弃" + StringLookup.get("jl_j") + StringLookup.get("jl_l")
        SignDialogHelper.setCurrentSignId(rulesNow.id)
        SignDialogHelper.setCurrentSignCoin(rulesNow.is_coin)
        SignDialogHelper.setDays(rulesNow.amount)
        // rulesNext.status is checked when the button is tapped, not when the day is selected. A
        // status change on that object before the tap changes the outcome.
        canSign.setOnClickListener({ v1 ->
            if (rulesNext.status == 4){
                ToastUtils.show("请先完成今天签到")

            }else{
                // The values come from SignDialogHelper rather than rulesNow, so the most recently
                // selected day is what gets signed.
                SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())
            }

        })
    }

}
