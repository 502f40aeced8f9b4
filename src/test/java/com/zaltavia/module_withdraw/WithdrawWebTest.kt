/*
 * Covers the withdraw and promotion web screens reached by router path: the address each loads,
 * the bubble reward flow and WeChat binding through the bridge. route() records the started
 * intent, open() builds that activity, and web() reaches the shadow of its inner WebView. loads()
 * builds in two stages, so the address set in onCreate is caught apart from the reload on resume.
 * Tests that need a user sign in through the login screen first.
 */
package com.zaltavia.module_withdraw

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.prefs.SpUtils
import app.text.ClickGuard
import app.sound.ARouterHelper
import app.valderia.AdSdkManager
import com.zaltavia.core.main.LucencyActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_withdraw.activity.MdrDayRewardActivity
import com.zaltavia.module_withdraw.activity.MdrFuDaiActivity
import com.zaltavia.module_withdraw.activity.MdrTgjjActivity
import com.zaltavia.module_withdraw.activity.RestartLoginActivity
import com.zaltavia.module_withdraw.activity.WithdrawActivity
import com.zaltavia.module_withdraw.activity.YwDjmjActivity
import com.zaltavia.module_withdraw.activity.YwTgjjActivity
import com.zaltavia.module_withdraw.bridgt.WithdrawWebContrl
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.AppServer
import server.LocalBackend

/** The withdraw page, the promotion pages and their bridge "jrcpsecret". */
@RunWith(RobolectricTestRunner::class)
class WithdrawWebTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        // Every media source reports a 200 ms duration and no preparation delay, so reward video
        // players can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    private fun signIn(): AppServer.User {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(com.zaltavia.view.R.id.cb).isChecked = true
        login.findViewById<ImageView>(com.zaltavia.view.R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        // Clears the intents started around sign-in, so that route() then picks up only the routed
        // intent.
        shadowOf(app).clearNextStartedActivities()
        return LocalBackend.server.userOfToken(TokenManager.getToken())
    }

    private fun route(path: String, obj: String? = null): android.content.Intent {
        if (obj == null) ARouterHelper.navigate(path) else ARouterHelper.navigateWithArg(path, obj)
        // Robolectric only records the router's start, so the next started intent is the routed
        // one.
        return shadowOf(app).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(path: String, obj: String? = null): Activity {
        val intent = route(path, obj)
        // The class is looked up by name from the intent's component, so one helper serves every
        // route.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Each of these screens holds its X5WebView under R.id.webView, and the shadow records loads
     * and JavaScript interfaces.
     */
    private fun web(screen: Activity) = shadowOf(screen.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The address the screen loads when made, and what it loads on coming back (the page's init()). */
    @Suppress("UNCHECKED_CAST")
    private fun loads(path: String, obj: String? = null): List<Any> {
        val intent = route(path, obj)
        // create() runs only onCreate, so first is the address loaded there; start and resume then
        // cause the init() reload.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).create()
        val shadow = web(controller.get())
        val first = shadow.lastLoadedUrl
        controller.start().resume()
        // Returns the activity class, the first address, the last address, and whether jrcpsecret
        // is a WithdrawWebContrl.
        return listOf(controller.get().javaClass, first, shadow.lastLoadedUrl, shadow.getJavascriptInterface("jrcpsecret") is WithdrawWebContrl)
    }

    @Test
    fun withdrawAndPromotionPagesLoadTheirAddressWithTheBridge() {
        assertEquals(listOf(WithdrawActivity::class.java, "http://web.example/withdraw3", "javascript:init()", true),
            loads("/moduleWithdraw/WithdrawActivity", "-1"))
        SpUtils.getInstance().put("key_withdrawal_type", 2)
        // With key_withdrawal_type set to 2 and argument 5, the screen loads the withdrawBigger
        // page instead.
        assertEquals("http://web.example/withdrawBigger", loads("/moduleWithdraw/WithdrawActivity", "5")[1])
        val pages = mapOf(
            "/moduleWithdraw/MdrDayRewardActivity" to (MdrDayRewardActivity::class.java to "http://web.example/miaoDayReward"),
            "/moduleWithdraw/MdrFudaiActivity" to (MdrFuDaiActivity::class.java to "http://web.example/miaoFuDai"),
            "/moduleWithdraw/MdrTgjjActivity" to (MdrTgjjActivity::class.java to "http://web.example/promotionAndContribution?from=1"),
            "/moduleWithdraw/YwDjmjActivity" to (YwDjmjActivity::class.java to "http://web.example/youWanMiJi"),
            "/moduleWithdraw/YwTgjjActivity" to (YwTgjjActivity::class.java to "http://web.example/promotionAndContribution?app_id=11"))
        for ((path, page) in pages) {
            // Each route must give its own activity class and address, with the same init() reload
            // and bridge.
            assertEquals(listOf(page.first, page.second, "javascript:init()", true), loads(path))
        }
    }

    @Test
    fun bubbleIsTakenDirectlyFirstThenOnlyAfterTheRewardVideo() {
        val user = signIn()
        // The SDK and a reward ad code are set before any bubble is clicked; the second bubble
        // needs the video.
        AdSdkManager.init(app, "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        val screen = open("/moduleWithdraw/WithdrawActivity", "-1")
        val bridge = web(screen).getJavascriptInterface("jrcpsecret") as WithdrawWebContrl

        val coins = user.coins
        ClickGuard.reset()
        bridge.clickWithdrawBubble()
        // The first bubble pays 100 coins with no video.
        LocalBackend.waitFor("the first bubble") { user.coins == coins + 100 }
        LocalBackend.waitFor("the coins popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        // The second bubble needs the video: taken without one, the server refuses it.
        bridge.clickWithdrawBubble()
        LocalBackend.waitFor("the video") { videoPage(screen) != null }
        bridge.getBubbleAward("0", 0, 0, 1)
        // The claim runs off the main thread, so real time is let pass before the main looper is
        // idled, and the unchanged balance then shows the refusal.
        Thread.sleep(300)
        idle()
        assertEquals(coins + 100, user.coins)
        // The bubble's video shows the tip over it until it closes.
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        // Three children: the screen's own layout, the video page and the tip over it. Closing the
        // video leaves one.
        assertEquals(3, content.childCount)
        (videoPage(screen)!!.getChildAt(1) as TextView).performClick()
        assertEquals(1, content.childCount)
        // After the video, the second bubble pays another 100, which makes 200 over the starting
        // balance.
        LocalBackend.waitFor("the second bubble") { user.coins == coins + 200 }
    }

    /**
     * Finds the video page among the content view's added children, skipping child 0, the screen's
     * own layout. The video page is the first ViewGroup whose second child is a TextView, its
     * close control; null if none is shown.
     */
    private fun videoPage(screen: Activity): ViewGroup? =
        screen.findViewById<ViewGroup>(android.R.id.content).let { c ->
            (1 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<ViewGroup>().firstOrNull { it.getChildAt(1) is TextView }
        }

    @Test
    fun wechatBindTellsThePageOrSendsAnotherAccountToSignInAgain() {
        val user = signIn()
        val screen = open("/moduleWithdraw/WithdrawActivity", "-1")
        val bridge = web(screen).getJavascriptInterface("jrcpsecret") as WithdrawWebContrl
        // about:blank is loaded first, so a later init() load can only come from the bind and not
        // from the first resume.
        screen.findViewById<X5WebView>(R.id.webView).loadUrl("about:blank")
        ShadowToast.reset()
        bridge.bindwx()
        LocalBackend.waitFor("the bind") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜绑定成功"))
        assertEquals("javascript:init()", web(screen).lastLoadedUrl)
        // The bind stored a WeChat openid on the server-side user.
        assertTrue(user.openid!!.isNotEmpty())

        // A second user binding the same WeChat account is signed out and, 2 s on, sent to sign in.
        LocalBackend.signInDevice()
        bridge.bindwx()
        // The refused bind leads the app to clear its token and start the re-login screen.
        LocalBackend.waitFor("the reload") { TokenManager.getToken() == "" }
        val restart = Robolectric.buildActivity(RestartLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Two seconds on, the re-login screen has finished and started LucencyActivity, which
        // finishes at once and opens the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(restart.isFinishing)
        val lucency = Robolectric.buildActivity(LucencyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(lucency.isFinishing)
        assertEquals(LoginActivity1::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
