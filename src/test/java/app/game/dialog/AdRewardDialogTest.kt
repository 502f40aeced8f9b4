package app.game.dialog

import app.ads.RewardPopupCheck
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guess-idiom reward pop-up with its native ad; acquire plays the video, close tells the listener. */
@RunWith(RobolectricTestRunner::class)
class AdRewardDialogTest {
    @Test
    fun theAdShowsAcquireHandsOnTheEcpmAndCloseEndsIt() {
        val events = mutableListOf<String>()
        val listener = object : AdRewardDialog.AdRewardListener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        RewardPopupCheck.acquireThenClose(events) { activity, withAd ->
            AdRewardDialog.showSpzDialog(activity, withAd, listener)
            AdRewardDialog.dialog!!
        }
    }
}
