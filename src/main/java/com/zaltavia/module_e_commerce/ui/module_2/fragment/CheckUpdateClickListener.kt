/*
 * Singleton click handler whose only action is showing one fixed toast message.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View
import app.text.ToastUtils

object CheckUpdateClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("已经是最新版本了")

    }
}
