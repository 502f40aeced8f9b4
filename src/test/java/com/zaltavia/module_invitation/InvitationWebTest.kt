/*
 * Tests the invitation web screen and its JavaScript bridges after a real login. The login screen
 * is driven with the agreement box ticked, and the server's user for the stored token gives the
 * invite code to expect. The first test opens InvitationActivity through its route and reads the
 * bridge the WebView registered. It then calls the bridge's share dialog twice with a tiny PNG
 * data URL as the poster, once sending the link to WeChat and once saving the poster. The second
 * test builds CommonWebContrl on a bare FragmentActivity, copies the invite link to the clipboard
 * and opens the suggestion page.
 */
package com.zaltavia.module_invitation

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.sound.ARouterHelper
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.activity.InvitationActivity
import com.zaltavia.module_invitation.bridgt.CommonWebContrl
import com.zaltavia.module_invitation.bridgt.InvitationWebContrl
import app.text.ClipboardUtil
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
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.io.ByteArrayOutputStream

/** The invitation centre: opened by its route, its bridge's share sheets; the common bridge. */
@RunWith(RobolectricTestRunner::class)
class InvitationWebTest {
    /**
     * A getter, so each use asks Robolectric for the current application rather than holding one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun inviteLinkIsSharedToWechatAndThePosterSaved() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        login.findViewById<ImageView>(R.id.iv_login_btn).performClick()
        // The login screen finishing is the sign that the server accepted the login and the token
        // was stored.
        LocalBackend.waitFor("the login") { login.isFinishing }
        // Drops the main screen started by the login, so the next recorded intent is the one from
        // the invitation route.
        shadowOf(app).clearNextStartedActivities()
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())

        ARouterHelper.navigate("/moduleInvitation/InvitationActivity")
        val screen = Robolectric.buildActivity(InvitationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // X5WebView exposes a platform WebView through view; its shadow records the last loaded
        // URL and the registered JavaScript interfaces.
        val web = shadowOf(screen.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView)
        assertEquals("http://web.example/invitation", web.lastLoadedUrl)
        // The bridge object is fetched by the name it was registered under and cast to its class,
        // so its methods can be called as a page would call them.
        val bridge = web.getJavascriptInterface("jrcpsecret") as InvitationWebContrl
        // busData fills in once the share content request returns, and sharing needs it.
        LocalBackend.waitFor("the share content") { bridge.busData != null }

        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        // A 4×4 PNG, base64-encoded without line breaks and wrapped as a data URL, is passed as
        // the poster the page would send.
        val poster = "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)

        // WeChat: the invite link, with the user's code, goes to WeChat.
        bridge.openShareDialog(poster)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_wechat).performClick()
        // Sharing starts its activity asynchronously, so the test peeks until one is recorded
        // before taking it.
        LocalBackend.waitFor("the share") { shadowOf(app).peekNextStartedActivity() != null }
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", sent.`package`)
        // The shared text must carry this user's invite code as the code parameter.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("code=${user.inviteCode}"))

        // Face to face: the poster is saved to the album.
        bridge.openShareDialog(poster)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_face).performClick()
        idle()
        // Clears earlier toasts, so the wait below can only succeed on a toast made by the save.
        ShadowToast.reset()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_download).performClick()
        LocalBackend.waitFor("the saved poster") { ShadowToast.getTextOfLatestToast() == "保存成功" }
    }

    /** No screen of the code hosts the common bridge: its calls are made as its page would. */
    @Test
    fun commonBridgeCopiesTheInviteLinkAndOpensItsPages() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        login.findViewById<ImageView>(R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        shadowOf(app).clearNextStartedActivities()
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The bridge is built directly with null as its second argument.
        val bridge = CommonWebContrl(activity, null)

        bridge.openShareDialog1("")
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_copy).performClick()
        LocalBackend.waitFor("the copied link") { ShadowToast.getTextOfLatestToast() == "复制链接成功" }
        // The clipboard must hold the invite URL with this user's code.
        assertEquals("http://web.example/invite?code=${user.inviteCode}", ClipboardUtil.getText())

        bridge.goSuggestion()
        // The started activity is compared by class name, so this test needs no reference to that
        // module's class.
        assertEquals("com.zaltavia.module_mine.activity.SuggestionActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
