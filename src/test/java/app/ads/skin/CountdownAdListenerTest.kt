/*
 * Checks CountdownAdListener, which counts the seconds spent browsing after a native ad is
 * clicked, and SkinAdController, whose seconds field and disposable hold the running count. The
 * computation scheduler is swapped for a TestScheduler, so the test moves the count forward with
 * advanceTimeBy, while IO and main-thread work run inline on trampoline. ActivityManager2 is told
 * which activity is on top, and the count advances only while SkinJokeActivity is not on top.
 */
package app.ads.skin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.sound.ActivityManager2
import app.text.AppContextHolder
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.module_joke.SkinJokeActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CountdownAdListenerTest {
    /**
     * A virtual clock: ticks fire only when the test advances it.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Disposing the running count and resetting the plugin hooks keep this scheduler out of
        // later tests.
        SkinAdController.instance.disposable?.dispose()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun browseSecondsCountOnlyWhileTheJokeScreenIsNotOnTop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityManager2.getInstance().addActivity(activity)
        var data: NativeUnifiedADData? = null
        NativeUnifiedAD(activity, "g1", object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) { data = ads!![0] }
            override fun onNoAD(error: AdError?) {}
        }).loadData(1)
        shadowOf(Looper.getMainLooper()).idle()
        val (tvDown, tvHas, tvNeed) = List(3) { TextView(activity) }
        val tips = FrameLayout(activity).apply { visibility = View.GONE }
        val ad = NativeAdContainer(activity)
        // The final 3 is the browse target in seconds, so after 2 s the hint reads 2 s done and 1
        // s remaining.
        data!!.setNativeAdEventListener(CountdownAdListener(data!!, tvDown, tips, tvHas, tvNeed, 3))
        data!!.bindAdToView(activity, ad, null, listOf(ad))

        ad.performClick()
        // idleFor runs the delayed work posted by the click, which turns the button text to 继续浏览
        // and shows the tips view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("继续浏览", tvDown.text.toString())
        assertEquals(View.VISIBLE, tips.visibility)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(listOf("已浏览2s，剩余", "1s"), listOf(tvHas.text.toString(), tvNeed.text.toString()))

        // With SkinJokeActivity on top the count pauses, so 5 virtual seconds still leave 1 s
        // remaining.
        val joke = Robolectric.buildActivity(SkinJokeActivity::class.java).setup().get()
        ActivityManager2.getInstance().addActivity(joke)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals("1s", tvNeed.text.toString())

        // Once the plain activity is back on top, one more second reaches the target of 3, which
        // hides tips and resets seconds to 0.
        ActivityManager2.getInstance().addActivity(activity)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, tips.visibility)
        assertEquals(0, SkinAdController.instance.seconds)
    }
}
