/*
 * Checks that scheduleRewardTips posts nine toasts three seconds apart on the main looper, four of
 * them ending in a figure from 20 to 80 percent, and then posts nothing more.
 */
package app.video.tip

import android.os.Looper
import app.text.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PromptSchedulerTest {
    /**
     * Advances the paused main looper's clock by millis and runs whatever falls due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun rewardTipsShowEveryThreeSecondsUpToEightyPercentThenStop() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        PromptScheduler.scheduleRewardTips()
        val progress = mutableListOf<String>()
        for (tip in 1..9) {
            // The first toast appears on scheduling, before any idling, so toast number tip is
            // already shown when its turn begins.
            assertEquals(tip, ShadowToast.shownToastCount())
            val text = ShadowToast.getTextOfLatestToast()
            if (text.endsWith("%")) progress.add(text.takeLast(3))
            idle(2_900)
            // At 2.9 seconds the next toast has not appeared yet; the last 100 ms brings it.
            assertEquals(tip, ShadowToast.shownToastCount())
            idle(100)
        }
        assertEquals(listOf("20%", "40%", "60%", "80%"), progress)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("80%"))
        // Thirty more seconds after the ninth toast add none.
        idle(30_000)
        assertEquals(9, ShadowToast.shownToastCount())
    }
}
