/*
 * A stateless singleton whose only effect on tap is a toast asking to finish the previous day's
 * sign-in.
 */
package app.mine.dialog

import android.view.View
import app.text.ToastUtils

object PreviousDayMessageListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("请完成上一天签到")

    }
}
