/*
 * Checks SplashAdLoader: it takes the type_id 1 code from the "ad_gromore" config, loads a splash
 * ad and reports through SplashAdCallback, whose events are logged in order while the delivered ad
 * is kept. Without such a code it fails synchronously.
 */
package app.ads.gromore

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.bytedance.sdk.openadsdk.CSJSplashAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SplashAdLoaderTest {
    private val events = mutableListOf<String>()
    private var ad: CSJSplashAd? = null
    private val callback = object : SplashAdLoader.SplashAdCallback {
        // Keeps the delivered ad so the test can attach its splashView to the container itself.
        override fun onSplashAdLoaded(mTTSplashAd: CSJSplashAd?) { events += "loaded"; ad = mTTSplashAd }
        override fun onFail() { events += "fail" }
        override fun onCloseAd() { events += "close" }
    }

    @Before
    fun setUp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun splashShowsTheType1AdAndReportsItsSkip() {
        // The type_id 1 entry is found even though it is not first in the array.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"r1"},{"type_id":1,"code":"s1"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        SplashAdLoader().loadSplashAd(activity, "", ImageView(activity), callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)

        val view = ad!!.splashView
        container.addView(view)
        assertTrue(view.isShown)
        // The splash view's first child serves as its skip control.
        val skip = (view as FrameLayout).getChildAt(0) as TextView
        skip.performClick()
        // A second click must not report close again, so the log ends with exactly one close.
        skip.performClick()
        assertEquals(listOf("loaded", "close"), events)
    }

    @Test
    fun noSplashCodeFailsWithoutARequest() {
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"r1"}]""")
        // Both calls fail with no looper drain before the assertion: one for a config without
        // type_id 1 and one for an empty config.
        SplashAdLoader().loadSplashAd(RuntimeEnvironment.getApplication(), "", ImageView(RuntimeEnvironment.getApplication()), callback)
        SpUtils.getInstance().put("ad_gromore", "")
        SplashAdLoader().loadSplashAd(RuntimeEnvironment.getApplication(), "", ImageView(RuntimeEnvironment.getApplication()), callback)
        assertEquals(listOf("fail", "fail"), events)
    }
}
