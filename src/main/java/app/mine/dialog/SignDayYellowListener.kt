/*
 * Handles selecting a day for immediate sign-in. The tap highlights signLayout and, when rules has
 * status 3, resets whiteLayout to white. It shows the "立即签到" button and stores rulesNow's id,
 * is_coin and amount in SignDialogHelper. Pressing the button signs through
 * SignDialogHelper.signClick, unless rulesNext has status 4, in which case only a toast asking to
 * finish today's sign-in appears.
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
 * 选中一天并显示“立即签到”;rulesNext 状态为 4 时只提示先完成今天签到
 */
class SignDayYellowListener internal constructor(
    private var signLayout: LinearLayout,
    private var rules: SignInfoData.Rules,
    private var whiteLayout: LinearLayout,
    private var canSign: FrameLayout,
    private var noCanSignText: TextView,
    private var signText: TextView,
    private var giveUpText: TextView,
    private var rulesNow: SignInfoData.Rules,
    private var rulesNext: SignInfoData.Rules,
    private var dialog: AlertDialog,
    private var v:View
) : View.OnClickListener {

    override fun onClick(v: View) {
        signLayout.setBackgroundResource(R.drawable.shape_sign_yellow)
        // This checks rules, while the button checks rulesNext. Two different rule objects decide
        // the look and the outcome.
        if (rules.status==3){
            whiteLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }
        canSign.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.get("jl_j") + StringLookup.get("jl_l")
        SignDialogHelper.setCurrentSignId(rulesNow.id)
        SignDialogHelper.setCurrentSignCoin(rulesNow.is_coin)
        SignDialogHelper.setDays(rulesNow.amount)
        // rulesNext.status is read on every button tap, so it reflects the object's state at that
        // moment. this.v is the constructor view.
        canSign.setOnClickListener({ v1 ->
            if (rulesNext.status == 4){
                ToastUtils.show("请先完成今天签到")

            }else{
                // The arguments come from SignDialogHelper, so the most recently selected day is
                // what gets signed.
                SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())
            }

        })
    }

}
