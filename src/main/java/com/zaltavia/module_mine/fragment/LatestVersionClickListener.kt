/*
 * Shows an "already latest version" toast on every click, whichever view was clicked.
 */
package com.zaltavia.module_mine.fragment

import android.view.View
import app.text.ToastUtils

object LatestVersionClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("已经是最新版本了")
    }
}
