/*
 * Signs in through the login screen, then builds WithdrawAnswerWebContrl on an X5WebView inside a
 * bare FragmentActivity and calls its methods directly. Each call's effect is read from the shadow
 * WebView's last loaded address. After a WeChat bind the bridge loads javascript:init(). After the
 * task video it loads the same, but only once a delay has passed.
 */
package com.zaltavia.module_withdraw

import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.prefs.SpUtils
import app.valderia.AdSdkManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_withdraw.bridgt.WithdrawAnswerWebContrl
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.util.concurrent.TimeUnit

/** The answer skin's withdraw bridge, from its public calls (no screen of the code hosts it). */
@RunWith(RobolectricTestRunner::class)
class WithdrawAnswerBridgeTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun wechatBindAndTheTaskVideoSendTheirScriptBackToThePage() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        // The check box is ticked before the login button is pressed, and the login screen
        // finishing is taken as the sign that sign-in succeeded.
        login.findViewById<CheckBox>(com.zaltavia.view.R.id.cb).isChecked = true
        login.findViewById<ImageView>(com.zaltavia.view.R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        // The server-side user for the app's current token, used to compare ids.
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())

        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val page = X5WebView(host)
        host.setContentView(page)
        val bridge = WithdrawAnswerWebContrl(host, page)
        // X5WebView exposes a system WebView through view, and its shadow records each loaded URL.
        val web = shadowOf(page.view as android.webkit.WebView)
        assertEquals(user.id.toString(), bridge.getUserId())

        // Clearing toasts lets the wait below see only the bind's toast.
        ShadowToast.reset()
        bridge.bindwx()
        LocalBackend.waitFor("the bind") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜绑定成功"))
        assertEquals("javascript:init()", web.lastLoadedUrl)

        // The ad SDK and a reward code are set up before the video jump is made.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        // Loading about:blank sets a baseline, so the later init() load can be told apart from the
        // bind's.
        page.loadUrl("about:blank")
        // This jump starts a reward video page, which is added as the last child of the content
        // view.
        bridge.gotojump("14")
        shadowOf(Looper.getMainLooper()).idle()
        val content = host.findViewById<ViewGroup>(android.R.id.content)
        val video = content.getChildAt(content.childCount - 1) as ViewGroup
        (video.getChildAt(1) as TextView).performClick()
        // Just after the video closes, nothing new has loaded; init() is loaded within the next
        // second.
        assertEquals("about:blank", web.lastLoadedUrl)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals("javascript:init()", web.lastLoadedUrl)
    }
}
