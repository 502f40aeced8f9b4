/*
 * Picks one of two toasts from rules.status when a day that cannot be signed is tapped.
 */
package app.mine.dialog

import android.view.View
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.SignInfoData

/**
 * 状态为 2 时提示未到签到时间,否则提示完成上一天签到
 */
class NotYetTimeListener internal constructor(var rules: SignInfoData.Rules) : View.OnClickListener {
    override fun onClick(v: View) {
        // Status 2 gives the not-yet-time message. Any other status, for example 3, asks to finish
        // the previous day first.
        if (rules.status == 2){
            ToastUtils.show("还未到签到时间")
        }else{
            ToastUtils.show("请完成上一天签到")
        }
    }
}
