package com.zaltavia.module_mine.activity

import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The award dialog's native ad was closed; its frame is emptied by the manager itself. */
class CloseNativeExpressListener : DialogNativeExpressManager.NativeExpressListener {
    override fun onClose() {}
}
