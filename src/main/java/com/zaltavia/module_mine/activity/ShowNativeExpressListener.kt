package com.zaltavia.module_mine.activity

import com.zaltavia.module_ad.manager.IDialogNativeExpressManager

/** The award dialog's native ad showed; the dialog needs nothing more. */
class ShowNativeExpressListener : IDialogNativeExpressManager.ShowListener {
    override fun onBaiduShow() {}

    override fun onCsjShow() {}
}
