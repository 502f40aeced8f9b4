/*
 * Checks DownloadAdListener for a native download ad. A click before the app is installed only
 * shows a download toast, and the browse count starts only after the ad's status becomes
 * DownloadAdController's installedStatus and the ad is clicked again. The downloading flag is a
 * Ref.BooleanRef shared with the listener, which clears it on the first click. Time runs on a
 * TestScheduler installed as the computation scheduler, with IO and main-thread work inline;
 * DownloadAdController's disposable and seconds hold the count, and the disposable is disposed
 * after each test.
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
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class DownloadAdListenerTest {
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
        DownloadAdController.instance.disposable?.dispose()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun secondsCountOnlyOnceTheAppIsInstalled() {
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
        val downloading = Ref.BooleanRef().apply { element = true }
        // The browse target here is 2 seconds.
        data!!.setNativeAdEventListener(DownloadAdListener(data!!, tvDown, downloading, tips, tvHas, tvNeed, 2))
        data!!.bindAdToView(activity, ad, null, listOf(ad))

        // Not installed yet: the click gives the download hint once and starts no countdown
        ad.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("正在下载，安装后即可获得jl_jjl_l~", ShadowToast.getTextOfLatestToast())
        // The first click sets the shared flag to false.
        assertFalse(downloading.element)
        // Three virtual seconds pass with no count running: tips stay hidden and seconds stay 0.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, tips.visibility)
        assertEquals(0, DownloadAdController.instance.seconds)

        // Reporting the installed status sets the button text to 打开 and shows the install-done
        // toast synchronously.
        data!!.setAppStatus(DownloadAdController.instance.installedStatus)
        assertEquals("打开", tvDown.text.toString())
        assertEquals("安装完成，打开试玩几秒即可领奖~", ShadowToast.getTextOfLatestToast())

        // The click after installation starts the count: one second gives 1 s done and 1 s
        // remaining, and the next one reaches the target of 2, which hides tips and resets
        // seconds.
        ad.performClick()
        assertEquals("继续浏览", tvDown.text.toString())
        assertEquals(View.VISIBLE, tips.visibility)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf("已浏览1s，剩余", "1s"), listOf(tvHas.text.toString(), tvNeed.text.toString()))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, tips.visibility)
        assertEquals(0, DownloadAdController.instance.seconds)
    }
}
