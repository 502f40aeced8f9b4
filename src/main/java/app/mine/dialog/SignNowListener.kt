/*
 * Handles selecting a day that can be signed now. The tap paints signLayout yellow, resets
 * whiteLayout to white when rules has status 3, shows the "立即签到" button and saves rulesNow's id,
 * is_coin and amount in SignDialogHelper. The button then either shows a toast asking to finish
 * today's sign-in, when rulesNext has status 4, or calls SignDialogHelper.signClick.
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
class SignNowListener internal constructor(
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
        // Only status 3 on rules resets whiteLayout. Other statuses leave its background
        // unchanged.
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
        // This replaces canSign's previous listener. The lambda uses this.v, the constructor view,
        // because the onClick parameter v hides it.
        canSign.setOnClickListener({ v1 ->
            if (rulesNext.status == 4){
                ToastUtils.show("请先完成今天签到")

            }else{
                // The stored helper values are read at tap time, so selecting another day
                // afterwards changes what is signed.
                SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())

            }

        })
    }

}
