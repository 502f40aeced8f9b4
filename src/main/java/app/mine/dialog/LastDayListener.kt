/*
 * A single shared listener whose only effect is a toast saying the last day cannot be signed
 * early.
 */
package app.mine.dialog

import android.view.View
import app.text.ToastUtils

object LastDayListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("最后一天不能提前签到")
    }
}
