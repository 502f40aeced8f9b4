package com.zaltavia.game_debris.bridgt

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The debris game's dialog ad outcome: the ad sits in its frame either way, nothing more to do. */
class ExpressRecallListener : DialogNativeExpressManager.ExpressListener {
    override fun fail() {}

    override fun onCsjSuccess(nativeExpressAd: TTNativeExpressAd?) {}

    override fun onGdtSuccess() {}
}
