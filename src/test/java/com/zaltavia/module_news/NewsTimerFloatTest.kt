/*
 * Attaches the news timer float to a bare activity and runs the main looper clock forward until a
 * reward round pays out. The test then checks the float's visibility through FloatWindowManager,
 * which keeps it under the given id. The float must also leave that registry when its screen is
 * destroyed.
 */
package com.zaltavia.module_news

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.view.common.system.FloatWindowManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_news.view.timeReward.TimerRewardFloatNewWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsTimerFloatTest {
    /**
     * idleFor moves the main looper's clock by n seconds and runs every task due within that span,
     * so timers on the main thread fire in order.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun theNewsFloatPaysARoundHidesAndShowsAgainAndGoesWithItsScreen() {
        LocalBackend.pointAppAtIt()
        FloatWindowManager.init(RuntimeEnvironment.getApplication())
        val token = LocalBackend.signInDevice().token
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ConfigManager.browse_state = true

        // nanoTime makes the id unique, so a float registered under an earlier id cannot be
        // mistaken for this one.
        val id = "news-" + System.nanoTime()
        val float = TimerRewardFloatNewWindow.attach(screen.get(), id)
        // Thirty seconds of looper time covers one round; the payout goes through the backend,
        // hence the toast poll before reading the server's 10 coins.
        seconds(30)
        LocalBackend.waitFor("the round's coins") { ShadowToast.getTextOfLatestToast() == "+10金币" }
        assertEquals(10, LocalBackend.server.userOfToken(token).coins)

        float.dismiss()
        // dismiss hides the window but leaves it registered, so get(id) still returns it.
        assertFalse(FloatWindowManager.get(id)!!.isShowing)
        float.show()
        assertTrue(FloatWindowManager.get(id)!!.isShowing)

        screen.pause().stop().destroy()
        // After destroy the manager no longer holds the id, so get returns null.
        assertNull(FloatWindowManager.get(id))
    }
}
