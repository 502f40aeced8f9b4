/*
 * Handles a tap on today's sign-in cell. It highlights the tapped layout and shows the sign button
 * with the immediate sign-in label. It also copies today's rule id, coin flag and amount into
 * shared fields on SignInController. A later tap on the button either shows a toast or calls
 * doSign with those shared fields, the dialog and its view.
 */
package app.sign.dialog

import app.mine.dialog.SignDialogHelper as SignInController
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.view.R

class SignTodayAltListener(
    private val selectedLayout: LinearLayout,
    private val rule: SignInfoData.Rules,
    private val unselectedLayout: LinearLayout,
    private val canSignLayout: FrameLayout,
    private val noCanSignText: TextView,
    private val signText: TextView,
    private val giveUpText: TextView,
    private val todayRule: SignInfoData.Rules,
    private val nextRule: SignInfoData.Rules,
    private val dialog: AlertDialog,
    private val dialogView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectedLayout.setBackgroundResource(R.drawable.shape_sign_yellow)
        // Only a status of 3 on the tapped rule clears the other layout's highlight; with any
        // other status, both layouts may stay highlighted.
        if (rule.status == 3) {
            unselectedLayout.setBackgroundResource(R.drawable.shape_sign_white)
        }
        canSignLayout.visibility = View.VISIBLE
        noCanSignText.visibility = View.GONE
        signText.text = "立即签到"
        giveUpText.text =
            "放弃${StringLookup.getString("jl_j")}${StringLookup.getString("jl_l")}"

        // These values go into the shared controller rather than being captured here, so a later
        // tap on another cell overwrites what this button will send.
        SignInController.signId = todayRule.id
        SignInController.isCoin = todayRule.is_coin
        SignInController.amount = todayRule.amount

        // Every tap sets the button's listener again, replacing whatever an earlier tap installed.
        canSignLayout.setOnClickListener {
            // The guard checks nextRule, not the tapped rule, so a status of 4 on the following
            // entry blocks signing and shows a toast instead.
            if (nextRule.status == 4) {
                ToastUtils.show("请先完成今天签到")
            } else {
                SignInController.doSign(
                    dialog, dialogView,
                    SignInController.signId, SignInController.isCoin, SignInController.amount
                )
            }
        }
    }
}
