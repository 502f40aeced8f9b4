/*
 * A stateless singleton whose only action is a toast saying the last day cannot be signed early.
 */
package app.sign.dialog

import android.view.View

import app.text.ToastUtils

/**
 * 最后一天不能提前签到提示
 */
object LastDayNoEarlySignListener : View.OnClickListener {

    override fun onClick(view: View) {
        ToastUtils.show("最后一天不能提前签到")
    }
}
