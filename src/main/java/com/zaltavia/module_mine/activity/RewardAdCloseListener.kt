package com.zaltavia.module_mine.activity

import app.ad.banner.RewardAdDialog
import app.dialog2.LoadingDialog

/** A reward video closed from its dialog: the loading spinner goes. */
class RewardAdCloseListener : RewardAdDialog.CloseListener {
    override fun onClose() = LoadingDialog.dismiss()
}
