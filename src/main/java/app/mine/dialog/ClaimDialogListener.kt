/*
 * Handles a tap on one day cell of the sign-in dialog. It paints signLayout yellow, shows the sign
 * button in place of the cannot-sign text, and stores rulesNow's id, is_coin and amount in
 * SignDialogHelper. It then gives the sign button a handler that calls SignDialogHelper.signClick
 * with those stored values, so a day must be selected before the button can sign.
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
 * 选中一天并显示“立即签到”,点击后直接签到
 */
class ClaimDialogListener internal constructor(
    private var signLayout: LinearLayout,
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
        canSign.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text = "放弃" + StringLookup.get("jl_j") + StringLookup.get("jl_l")
        // The button handler reads these values back from SignDialogHelper when it is tapped. If
        // another day is selected in between, that later day is the one signed.
        SignDialogHelper.setCurrentSignId(rulesNow.id)
        SignDialogHelper.setCurrentSignCoin(rulesNow.is_coin)
        SignDialogHelper.setDays(rulesNow.amount)
        // Each selection replaces canSign's previous listener. this.v is the view given to the
        // constructor, because the onClick parameter v hides it.
        canSign.setOnClickListener({ v1 ->
            SignDialogHelper.signClick(dialog, this.v, SignDialogHelper.getCurrentSignId(), SignDialogHelper.getCurrentSignCoin(), SignDialogHelper.getDays())

        })
    }

}
