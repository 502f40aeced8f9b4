/*
 * Covers app start. It checks the SplashActivity consent dialog, what agreeing starts, the app id
 * and ad SDK ids set on Application.onCreate, the OCR token fetched during AppInitializer.init,
 * and where the splash goes next. Consent is stored as privacy_yes in SpUtils, and a positive
 * value lets the splash skip the dialog. A saved token sends the splash to MainActivity instead of
 * the login screen. Started screens are read from the shadow application one at a time.
 */
package com.zaltavia.core.main

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.prefs.SpUtils
import app.startup.AppInitializer
import app.startup.RxErrorHandler
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.ocr.sdk.OCR
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.view.webview.X5NetService
import io.reactivex.plugins.RxJavaPlugins
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import server.ShadowPageWebView
import org.robolectric.shadow.api.Shadow
import com.zaltavia.view.webview.X5WebView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /** Runs the splash until it opens the next screen, and names that screen. */
    private fun nextScreen(): String {
        var next: android.content.Intent? = null
        // Each try advances the main looper one second, so the splash's timers run, and takes the
        // next started activity if there is one.
        LocalBackend.waitFor("the splash to move on") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next = app.nextStartedActivity
            next != null
        }
        return next!!.component!!.className
    }

    @Test
    fun firstLaunchAsksConsentThenShowsTheSplashAdAndTheLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // Agreeing without the box ticked keeps the dialog and says why.
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(dialog.isShowing)
        // The toast asks the user to read and agree to both agreements first.
        assertEquals("请先阅读并同意隐私协议与用户协议", ShadowToast.getTextOfLatestToast())
        // Refusing leaves privacy_yes at its default of 0.
        assertEquals(0L, SpUtils.getInstance().get("privacy_yes", 0L))

        dialog.findViewById<CheckBox>(R.id.cb).isChecked = true
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        // Agreeing with the box ticked dismisses the dialog and stores a positive privacy_yes.
        assertTrue(!dialog.isShowing && SpUtils.getInstance().get("privacy_yes", 0L) > 0L)
        // Consent starts the SDKs and services.
        assertEquals(X5NetService::class.java.name, app.nextStartedService.component!!.className)
        assertTrue(TTAdSdk.isInitSuccess())
        assertSame(RxErrorHandler, RxJavaPlugins.getErrorHandler())
        // The splash ad container turns visible once an ad is shown.
        LocalBackend.waitFor("the splash ad") { splash.findViewById<View>(R.id.fl_layout).visibility == View.VISIBLE }
        // Settings fetched at start fill in the WeChat app id.
        assertNotEquals("", ConfigManager.wechat_app_id)
        // The saved ad slots include a type 2 slot under the detail banner key.
        assertTrue(SpUtils.getInstance().get("ad_banner_detail_new", "").contains("\"type_id\":\"2\""))
        // With no saved token, the splash moves on to the login screen.
        assertEquals(LoginActivity1::class.java.name, nextScreen())
    }

    @Test
    fun theStartStoresThisBuildsAppIdWhoseIdsTheAdSdksGet() {
        val context = RuntimeEnvironment.getApplication()
        // The app id comes from this build's app_id string.
        assertEquals(context.getString(R.string.app_id), ConfigManager.appId)
        // A returning user's start hands the ad SDKs that app's ids; a stored id stays.
        SpUtils.getInstance().put("privacy_yes", 1L)
        // Calls onCreate again so the start runs with consent already given.
        context.onCreate()
        assertEquals(context.getString(R.string.yz_baidu_appid), BDAdConfig.getCurrent().appsid)
        ConfigManager.appId = SystemEnum.TJZ.id
        // A second start with a stored app id keeps that id rather than putting back the build's
        // id.
        context.onCreate()
        assertEquals(SystemEnum.TJZ.id, ConfigManager.appId)
    }

    @Test
    fun theOcrTokenIsFetchedForTheDtddzAppOnly() {
        val context = RuntimeEnvironment.getApplication()
        AppInitializer.init()
        shadowOf(Looper.getMainLooper()).idle()
        // With the build's own app id, no token is fetched.
        assertNull(OCR.getInstance(context).accessToken)
        ConfigManager.appId = SystemEnum.DTDDZ.id
        AppInitializer.init()
        shadowOf(Looper.getMainLooper()).idle()
        // The token is fetched only after switching to the DTDDZ id.
        assertNotNull(OCR.getInstance(context).accessToken)
    }

    @Test
    fun withATokenTheSplashOpensTheMainScreenWithTheConfiguredTabs() {
        SpUtils.getInstance().put("privacy_yes", 1L)
        TokenManager.saveToken("t")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextScreen())
        // Starting with a token leaves is_skin stored as false.
        assertEquals(false, SpUtils.getInstance().get("is_skin", true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<android.view.ViewGroup>(R.id.bottom_bar)
        // With no navigation config set, the bar has four default tabs.
        assertEquals(4, bar.childCount)
        // Each default tab shows the page of a route that the app declares.
        for (i in 0 until bar.childCount) {
            bar.getChildAt(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotEquals(androidx.fragment.app.Fragment::class.java, main.supportFragmentManager.findFragmentById(R.id.fl_container)!!.javaClass)
        }
        // The last, 排行, shows the outside rank page in its web view.
        val rank = main.supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView()
        // The rank fragment's X5WebView wraps a platform view, whose ShadowPageWebView holds the
        // HTML the page received.
        val web = Shadow.extract<ShadowPageWebView>(rank.findViewById<X5WebView>(com.zaltavia.module_e_commerce.R.id.webView).view)
        assertTrue(web.page!!.contains("<h1>index</h1>"))
    }
}
