package app.game.dialog

import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The reward pop-up's native ad shows, clicks and closes: the pop-up takes no action on them. */
class ExpressRewardListener : DialogNativeExpressManager.RewardListener {
    override fun onRewardAdShow() {}

    override fun onReward() {}

    override fun onRewardAdClose() {}
}
