/*
 * Shows a toast saying why a tile cannot be signed: one message for status 2, another for every
 * other status.
 */
package app.mine.dialog

import android.view.View

import com.zaltavia.frame.api.bean.SignInfoData

import app.text.ToastUtils

class SignLockedListener(
    private val rule: SignInfoData.Rules,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (rule.status == 2) {
            ToastUtils.show("还未到签到时间")
        } else {
            ToastUtils.show("请完成上一天签到")
        }
    }
}
