/*
 * Picks one of two toasts from the rule's status at tap time. Status 1 or 2 reports that sign-in
 * time has not arrived, and any other value asks the user to complete the previous day.
 */
package app.sign.dialog

import android.view.View

import com.zaltavia.frame.api.bean.SignInfoData.Rules

import app.text.ToastUtils

/**
 * 还未到签到时间提示
 */
class NotYetSignHintListener(
    private val rule: Rules
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (rule.status == 2 || rule.status == 1) {
            ToastUtils.show("还未到签到时间")
        } else {
            ToastUtils.show("请完成上一天签到")
        }
    }
}
