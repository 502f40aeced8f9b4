/*
 * Exercises the timed reward float that attaches to a browsed shop page. A bare FragmentActivity
 * hosts a minimal BaseFragment, and the float is attached for one product keyed by its title. The
 * main looper's clock is then advanced to finish a round, and the server's coin toast is awaited.
 * Dispatching the item afterwards removes the float and leaves the unfinished part of the next
 * round reported for that item.
 */
package com.zaltavia.module_e_commerce

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.view.common.system.FloatWindowManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_e_commerce.widget.timerReward.TimerRewardFloatNewWindow
import org.junit.Assert.assertEquals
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
class ShopTimerFloatTest {
    /** A browsed product list: the float sits on it. */
    class ShopPage : BaseFragment() {
        /**
         * The fragment only hosts the float; it borrows an existing layout and its init hooks do
         * nothing.
         */
        override fun getLayoutId() = R.layout.layout_skin_timer
        override fun initView() {}
        override fun initData() {}
        override fun initListener() {}
    }

    /**
     * idleFor advances the paused main looper's clock and runs every task posted for that span, so
     * main-thread timers fire without real waiting.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun theShopFloatPaysARoundAndKeepsWhatWasLeftWhenTheItemIsLeft() {
        LocalBackend.pointAppAtIt()
        FloatWindowManager.init(RuntimeEnvironment.getApplication())
        LocalBackend.signInDevice()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = ShopPage()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ConfigManager.browse_state = true

        // FloatWindowManager.get looks the float up by this title; nanoTime keeps the key distinct
        // on each run.
        val item = CategoryData.BusData().apply { title = "shop-" + System.nanoTime() }
        val float = TimerRewardFloatNewWindow.attach(page, item)
        assertTrue(FloatWindowManager.get(item.title)!!.isShowing)
        seconds(30)
        LocalBackend.waitFor("the round's coins") { ShadowToast.getTextOfLatestToast() == "+10金币" }

        seconds(12)
        TimerRewardFloatNewWindow.dispatch(item)
        assertNull(FloatWindowManager.get(item.title))
        // 18,000 ms = 30,000 − 12,000. This is consistent with a 30-second round that had run 12
        // seconds when the item was left.
        assertEquals(18_000L, float.getAvailableTime(item))
    }
}
