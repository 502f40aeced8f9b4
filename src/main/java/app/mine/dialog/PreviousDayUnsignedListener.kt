/*
 * Chooses a toast from rules.status when a day that cannot be signed yet is tapped.
 */
package app.mine.dialog

import android.view.View
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.SignInfoData

/**
 * 状态为 1 或 2 时提示未到签到时间,否则提示完成上一天签到
 */
class PreviousDayUnsignedListener internal constructor(var rules: SignInfoData.Rules) : View.OnClickListener {
    override fun onClick(v: View) {
        // Statuses 1 and 2 both give the not-yet-time message. Any other status, for example 3 or
        // 4, falls through to the previous-day message.
        if (rules.status == 2 ||rules.status == 1){
            ToastUtils.show("还未到签到时间")
        }else{
            ToastUtils.show("请完成上一天签到")
        }
    }
}
