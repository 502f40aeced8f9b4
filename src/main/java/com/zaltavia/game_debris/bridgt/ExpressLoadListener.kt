package com.zaltavia.game_debris.bridgt

import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The debris game's dialog ad is rendered in its frame: nothing more to do. */
class ExpressLoadListener : DialogNativeExpressManager.NativeCompleteListener {
    override fun complete() {}
}
