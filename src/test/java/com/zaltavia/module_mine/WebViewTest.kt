/*
 * Follows the privacy link from the login screen into the web page activity. The intent the tap
 * recorded is checked for its target and then used to build WebViewActivity. The web view's shadow
 * then reports the URL that was loaded and the HTML the backend served for it.
 */
package com.zaltavia.module_mine

import android.widget.TextView
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_mine.activity.WebViewActivity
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
import org.robolectric.shadow.api.Shadow
import server.LocalBackend
import server.ShadowPageWebView

/** The web page by URL (/moduleMine/WebViewActivity), opened from the sign-in screen's privacy link. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun privacyLinkOpensThePrivacyPage() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_privacy).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // X5WebView wraps another view; .view gives that inner view, and Shadow.extract returns
        // its ShadowPageWebView, which records loads.
        val web = Shadow.extract<ShadowPageWebView>(screen.findViewById<X5WebView>(R.id.webView).view)
        assertEquals("http://web.example/privacyPolicy", web.lastLoadedUrl)
        // page!! holds the body fetched for the last URL; the backend's privacy page carries this
        // heading.
        assertTrue(web.page!!.contains("<h1>privacyPolicy</h1>"))
    }
}
