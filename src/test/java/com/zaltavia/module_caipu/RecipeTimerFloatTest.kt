/*
 * Tests the two timer-reward floats on a bare FragmentActivity, with FloatWindowManager
 * initialised on the application and a device signed in on the local backend. Time passes by
 * idling the main looper for whole seconds. Floats are looked up in the manager by the item's
 * title. Each title carries System.nanoTime(), so no float from another test matches the key.
 */
package com.zaltavia.module_caipu

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.view.common.system.FloatWindowManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_caipu.data.FoodDataDetailData
import com.zaltavia.module_caipu.view.timerReward.TimerRewardFloatNewWindow
import com.zaltavia.module_caipu.view.timerReward.TimerRewardFloatWindow
import com.zaltavia.module_common.data.CategoryData1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecipeTimerFloatTest {
    private lateinit var screen: ActivityController<FragmentActivity>

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        FloatWindowManager.init(RuntimeEnvironment.getApplication())
        LocalBackend.signInDevice()
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun aRecipeFloatPaysItsRoundAndRemembersWhatWasLeftWhenDispatched() {
        val recipe = FoodDataDetailData.BusData().apply { title = "红烧肉-" + System.nanoTime() }
        val float = TimerRewardFloatWindow.attach(screen.get(), recipe)
        assertTrue(FloatWindowManager.get(recipe.title)!!.isShowing)
        seconds(30)
        // Thirty seconds of looper time complete a round, and the server's payment shows as the
        // +10金币 toast.
        LocalBackend.waitFor("the round's coins") { ShadowToast.getTextOfLatestToast() == "+10金币" }

        seconds(7)
        float.dispatch()
        assertNull(FloatWindowManager.get(recipe.title))
        // These numbers fit a 30 s round: 37 s run minus the 30 s already paid leaves 7 s spent,
        // and 30 − 7 = 23 s, returned in milliseconds.
        assertEquals(23_000L, float.getAvailableTime(recipe))
    }

    @Test
    fun theHomeListFloatIsDispatchedOnlyInBrowseModeAndGoesWhenTheScreenCloses() {
        // Browse mode is off, so the companion's dispatch below has nothing to do.
        ConfigManager.browse_state = false
        val item = CategoryData1.BusData().apply { title = "家常菜-" + System.nanoTime() }
        TimerRewardFloatNewWindow.attach(screen.get(), item)
        seconds(10)
        TimerRewardFloatNewWindow.dispatch(item.title)
        // The companion's dispatch only acts in browse mode: the float stays.
        assertTrue(FloatWindowManager.get(item.title)!!.isShowing)

        screen.pause().stop().destroy()
        // Destroying the activity removes the float from the manager.
        assertNull(FloatWindowManager.get(item.title))
    }
}
