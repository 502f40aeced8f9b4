/*
 * Handles selecting a day that may be signed early. The tap highlights signLayout, shows the
 * button labelled "提前签到" and stores rulesNow's id, is_coin and amount in SignDialogHelper. When
 * rules has status 4, whiteLayout turns white and the button only shows a toast asking to finish
 * today's sign-in. With any other status, the button calls SignDialogHelper.signClick.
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
 * 选中一天并显示“提前签到”;rules 状态为 4 时只提示先完成今天签到
 */
class EarlySignCheckListener internal constructor(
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
        // Status 4 has two effects. It resets whiteLayout now, and later it blocks the sign
        // button. Both checks read the same rules object.
        if (rules.status == 4) {
            whiteLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }
        canSign.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        signText.text = "提前签到"
        giveUpText.text = "放弃" + StringLookup.get("jl_j") + StringLookup.get("jl_l")
        SignDialogHelper.setCurrentSignId(rulesNow.id)
        SignDialogHelper.setCurrentSignCoin(rulesNow.is_coin)
        SignDialogHelper.setDays(rulesNow.amount)
        // Each selection installs a fresh listener on canSign. this.v refers to the constructor
        // view, because the lambda would otherwise see the hidden onClick parameter.
        canSign.setOnClickListener({ v1 ->
            if (rules.status == 4){
                ToastUtils.show("请先完成今天签到")

            }else{
                // The arguments are read back from SignDialogHelper at tap time, so they reflect
                // whichever day was selected last.
                SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())
            }

        })
    }

}
