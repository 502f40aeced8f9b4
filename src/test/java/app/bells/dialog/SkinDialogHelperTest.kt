package app.bells.dialog

import app.ads.RewardPopupCheck
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The skin reward pop-up with its native ad; acquire plays the video, close tells the listener. */
@RunWith(RobolectricTestRunner::class)
class SkinDialogHelperTest {
    @Test
    fun theAdShowsAcquireHandsOnTheEcpmAndCloseEndsIt() {
        val events = mutableListOf<String>()
        val listener = object : SkinDialogHelper.DialogListener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        RewardPopupCheck.acquireThenClose(events) { activity, withAd ->
            SkinDialogHelper.showDialog(activity, withAd, listener)
            SkinDialogHelper.dialog!!
        }
    }
}
