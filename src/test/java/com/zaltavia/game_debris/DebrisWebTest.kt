/*
 * Tests the debris game screen under Robolectric. Each test stores an ad configuration under
 * "ad_gromore" before open(), opens DebrisActivity through its route and takes the page's bridge
 * object out of the shadow WebView. The test calls bridge methods directly, idles the main looper
 * so posted work runs, and reads the results in two places. The WebView's last loaded URL shows
 * the javascript: callbacks sent to the page, and the latest dialog or toast shows the popups.
 */
package com.zaltavia.game_debris

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.text.ClickGuard
import app.valderia.AdSdkManager
import com.zaltavia.game_debris.activity.DebrisActivity
import com.zaltavia.game_debris.bridgt.DebrisWebContrl
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The debris game's page: opened by its route, its bridge's ads and prize popups. */
@RunWith(RobolectricTestRunner::class)
class DebrisWebTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Gives every data source media info with a 200 ms duration and no preparation delay, so
        // any MediaPlayer prepared during a test has media info to use.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        // Runs before every test, so the ad SDK is initialised before a screen or bridge call asks
        // it for an ad.
        AdSdkManager.init(app, "5001", "app", "1101", "", "", "")
    }

    /**
     * Under Robolectric the route's start is only recorded on the application shadow. The test
     * takes that intent and builds the activity from it, so any extras the route added reach
     * DebrisActivity.
     */
    private fun open(): Activity {
        ARouterHelper.navigate("/gameDebris/DebrisActivity")
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(DebrisActivity::class.java, intent).setup().get()
    }

    /**
     * X5WebView wraps a platform WebView, reached through its view property. The shadow of that
     * WebView records the last loaded URL and the registered JavaScript interfaces.
     */
    private fun web(screen: Activity) = shadowOf(screen.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Closes the ad laid over the page (its close mark is the second child). */
    private fun closeAd(screen: Activity) {
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        // Two children means the ad was laid over the activity's own layout. The count must fall
        // back to one after the click, or the ad did not close.
        assertEquals(2, content.childCount)
        ((content.getChildAt(1) as ViewGroup).getChildAt(1) as TextView).performClick()
        assertEquals(1, content.childCount)
    }

    @Test
    fun pageRunsTheFullScreenAdAndThePrizePopups() {
        // Both slots are present here, so the full-screen ad and the reward video can play. The
        // last test stores an empty value instead.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":4,"code":"full"},{"type_id":5,"code":"reward"}]""")
        val screen = open()
        // The page's address is the baseline URL that each later javascript: callback replaces.
        assertEquals("http://web.example/debris", web(screen).lastLoadedUrl)
        val bridge = web(screen).getJavascriptInterface("jrcpsecret") as DebrisWebContrl

        // The page's full-screen ad: once closed, the page goes on.
        bridge.playGromoreCp()
        // Idling lets the ad show before closeAd looks for it.
        idle()
        closeAd(screen)
        assertEquals("javascript:nextAction()", web(screen).lastLoadedUrl)

        // Coins won once over: the coins popup, whose acquire tells the page.
        ClickGuard.reset()
        // The guard is reset before the dialog opens and again before the acquire click, so guard
        // state from earlier steps does not affect these clicks.
        bridge.showAccountDialog(3, 1, "", "", "80")
        idle()
        val coins = ShadowDialog.getLatestDialog()
        assertEquals("80", coins.findViewById<TextView>(R.id.tv_coins).text.toString())
        ClickGuard.reset()
        coins.findViewById<TextView>(R.id.tv_acquire).performClick()
        assertEquals("javascript:getPhone(true)", web(screen).lastLoadedUrl)

        // A prize: the lottery popup plays the reward video, then the prize popup shows.
        bridge.showAccountDialog(1, 3, "碎片", "", "0")
        idle()
        val lottery = ShadowDialog.getLatestDialog()
        // The title joins the name argument and the count argument with "x": "碎片" and 3 give
        // "碎片x3".
        assertEquals("碎片x3", lottery.findViewById<TextView>(R.id.tv_award_title).text.toString())
        // The acquire tap plays the reward video, and that overlay must be closed before the prize
        // popup appears.
        lottery.findViewById<ImageView>(R.id.iv_game_success_acquire).performClick()
        idle()
        closeAd(screen)
        val prize = ShadowDialog.getLatestDialog()
        assertEquals(true, prize != lottery && prize.isShowing)
        prize.findViewById<ImageView>(R.id.iv_close).performClick()
        // Closing the prize sends getPhone(false), while the coins popup's acquire sends
        // getPhone(true).
        assertEquals("javascript:getPhone(false)", web(screen).lastLoadedUrl)

        // Cash with a multiplier: the amount multiplies as a decimal, in 元.
        ClickGuard.reset()
        bridge.showAccountDialog(2, 2, "", "", "0.30")
        idle()
        val cash = ShadowDialog.getLatestDialog()
        assertEquals("元", cash.findViewById<TextView>(R.id.tv_unit).text.toString())
        // Worked case: 0.30 with a multiplier of 2 gives 0.60, kept to two decimal places.
        assertEquals("领0.60元", cash.findViewById<TextView>(R.id.tv_go_multiple).text.toString())
    }

    @Test
    fun fullScreenAdWithoutSlotFailsWithATip() {
        // With no slot stored, the ad cannot play.
        SpUtils.getInstance().put("ad_gromore", "")
        val screen = open()
        val bridge = web(screen).getJavascriptInterface("jrcpsecret") as DebrisWebContrl
        bridge.playGromoreCp()
        idle()
        assertEquals("播放失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        // The URL is still the page address, so nextAction was never sent after the failure.
        assertEquals("http://web.example/debris", web(screen).lastLoadedUrl)
    }
}
