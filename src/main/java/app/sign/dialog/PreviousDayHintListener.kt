/*
 * A stateless singleton whose only action is a toast asking the user to finish the previous day's
 * sign-in.
 */
package app.sign.dialog

import android.view.View

import app.text.ToastUtils

/**
 * 上一天提示
 */
object PreviousDayHintListener : View.OnClickListener {

    override fun onClick(view: View) {
        ToastUtils.show("请完成上一天签到")
    }
}
