/*
 * A stateless singleton whose only action is a toast asking the user to complete the previous
 * day's sign-in.
 */
package app.sign.dialog

import android.view.View

import app.text.ToastUtils

/**
 * 漏签提示
 */
object MissedDayHintListener : View.OnClickListener {

    override fun onClick(view: View) {
        ToastUtils.show("请完成上一天签到")
    }
}
