package com.zaltavia.game_card.bridgt

import app.base.ad.reward.RewardVideoAd

/** The card page's video played to its end: the page hears the outcome through the listener. */
class PlayVideoCallback : RewardVideoAd.PlayCallback {
    override fun onPlayComplete() {}
}
