package app.core.ad.reward

/** Told when a reward video has closed, whatever the reward. */
interface RewardAdCallback {
    fun onAdClose()
}
