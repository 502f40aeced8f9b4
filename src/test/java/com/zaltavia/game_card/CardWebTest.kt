/*
 * Covers the card game's web page, which ARouterHelper opens by its route into CardActivity. The
 * page talks to the app through the jrcpsecret JavaScript interface, a CardWebContrl that fetches
 * share content, plays reward videos and opens the share sheet. Results go back to the page as
 * javascript: URLs loaded into the same web view. The first test signs in through LoginActivity1,
 * so the share content and poster belong to a user the local backend knows.
 */
package com.zaltavia.game_card

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.valderia.AdSdkManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.game_card.activity.CardActivity
import com.zaltavia.game_card.bridgt.CardWebContrl
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.view.R
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import server.LocalBackend
import server.ShadowPageWebView

/** The card game's page: opened by its route, its share content, videos and share sheet. */
@RunWith(RobolectricTestRunner::class)
class CardWebTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        // Initialises AdSdkManager before any video is requested.
        AdSdkManager.init(app, "5001", "app", "1101", "", "", "")
        // Stores one reward placement of type 5 under ad_gromore.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
    }

    /**
     * X5WebView wraps a platform WebView, whose shadow reports the last URL loaded and the
     * registered JavaScript interfaces.
     */
    private fun web(screen: Activity) = shadowOf(screen.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageGetsItsShareContentAndTellsThePageOfEachVideo() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        // Ticks the agreement box and logs in; the test then waits until the login screen
        // finishes.
        login.findViewById<ImageView>(R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        // Drops the activities the login started, so the next started activity is the one the
        // route opens.
        shadowOf(app).clearNextStartedActivities()
        // The user behind the saved token, whose invite code the share link must carry.
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())

        ARouterHelper.navigate("/gameCard/CardActivity")
        val screen = Robolectric.buildActivity(CardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("http://web.example/card", web(screen).lastLoadedUrl)
        val bridge = web(screen).getJavascriptInterface("jrcpsecret") as CardWebContrl
        // The bridge asks for the share content as it is made: the user's own invite link.
        LocalBackend.waitFor("the share content") { bridge.busData != null }
        assertEquals("http://web.example/invite?code=${user.inviteCode}", bridge.busData!!.wechat_detail!!.link)

        // Each video tells the page which step it was for, once watched.
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        for ((type, script) in listOf(1 to "betCallback", 2 to "continueCallback", 3 to "signCallback")) {
            // Types 1, 2 and 3 each map to the callback the page defines for that step.
            bridge.punchCardDerectPlayVideo(type)
            idle()
            ((content.getChildAt(1) as ViewGroup).getChildAt(1) as TextView).performClick()
            assertEquals("javascript:$script()", web(screen).lastLoadedUrl)
        }

        // WeChat: the poster, on the background the server serves, goes to WeChat as a picture.
        bridge.alertPunchCardShareDailog()
        idle()
        // Clears earlier starts, so the only activity started after the click is the share intent.
        shadowOf(app).clearNextStartedActivities()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_share_wechat).performClick()
        // The poster is built asynchronously, so the test waits for the send intent.
        LocalBackend.waitFor("the poster") { shadowOf(app).peekNextStartedActivity() != null }
        val sent = shadowOf(app).nextStartedActivity
        // A send intent addressed to WeChat's package, carrying the picture as a stream.
        assertEquals(listOf(Intent.ACTION_SEND, "com.tencent.mm"), listOf(sent.action, sent.`package`))
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun pageIsFetchedFromTheStandInServer() {
        ARouterHelper.navigate("/gameCard/CardActivity")
        val screen = Robolectric.buildActivity(CardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = screen.findViewById<X5WebView>(R.id.webView).view
        assertEquals("http://web.example/card", web(screen).lastLoadedUrl)
        // The page at that address, as the server serves it: it talks to the bridge and holds the callbacks.
        val page = Shadow.extract<ShadowPageWebView>(view).page!!
        // The assertion message is the page itself, so a failure shows what was served.
        assertTrue(page, "<title>card</title>" in page && "jrcpsecret.getUserId()" in page)
        assertTrue(page, listOf("betCallback", "continueCallback", "signCallback").all { "function $it()" in page })
    }
}
