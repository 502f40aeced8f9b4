/*
 * Opens each H5 shop page, and the rank list, as the only main-screen tab. It checks the start URL
 * and the webCtrl bridge, then feeds URLs straight to the web view's client. A true return means
 * the client handled the link itself; the tests tell from the shadow's last loaded URL and the
 * started intents whether the page loaded it or handed it outside the app.
 */
package com.zaltavia.module_part_time

import android.app.Activity
import android.content.Intent
import app.game.guide.web.WebControl
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import server.LocalBackend

/** The H5 shop pages and the e-commerce rank list: tabs with the bridge "webCtrl". */
@RunWith(RobolectricTestRunner::class)
class ShopPagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Waits until the tab has put its X5WebView in the tree, then returns the activity with the
     * shadow of the Android WebView that X5WebView wraps.
     */
    private fun tab(path: String): Pair<Activity, ShadowWebView> {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"店铺","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocalBackend.waitFor("the page") { main.findViewById<X5WebView>(R.id.webView) != null }
        return main to shadowOf(main.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView)
    }

    /** The page follows a link: the view's client decides. */
    private fun open(main: Activity, url: String): Boolean {
        val view = main.findViewById<X5WebView>(R.id.webView).view as android.webkit.WebView
        // Calls the client as the view would on navigation; true means the client took the URL
        // instead of letting the view load it.
        return shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
    }

    @Test
    fun theShopPageOpensAppLinksOutsideWithItsBridge() {
        val (main, web) = tab("/Modulecore_Part_Time/PartTimeStoreFragment1")
        assertTrue(web.lastLoadedUrl.startsWith("http://jingpage.com/#/productSpa"))
        assertTrue(web.getJavascriptInterface("webCtrl") is WebControl)

        // An app link with the taobao scheme becomes an ACTION_VIEW intent carrying that URI, and
        // the shop screen stays open.
        assertTrue(open(main, "taobao://item.taobao.com/item.htm?id=1"))
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("taobao", started.data!!.scheme)
        assertFalse(main.isFinishing)
    }

    @Test
    fun theRankListClosesOnItsGoBackLink() {
        val (main, web) = tab("/moduleECommerce/E_C_1_RankListFragment")
        assertTrue(web.lastLoadedUrl.startsWith("http://rank.example/"))
        assertTrue(web.getJavascriptInterface("webCtrl") is WebControl)
        // The go:back link is handled by closing the screen that holds the rank list.
        assertTrue(open(main, "go:back"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun linksToOtherSitesOpenOutsideThePagesThatCarryTheBridge() {
        for (path in listOf("/Modulecore_Part_Time/PartTimeStoreFragment1", "/Modulecore_Part_Time/PartTimeStoreFragment2",
                "/Modulecore_Part_Time/PartTimeStoreFragment3", "/moduleECommerce/E_C_1_RankListFragment")) {
            val (main, web) = tab(path)
            val ownPage = "http://" + android.net.Uri.parse(web.lastLoadedUrl).host + "/next"
            assertTrue(open(main, ownPage))
            assertEquals(ownPage, web.lastLoadedUrl)
            assertTrue(open(main, "http://elsewhere.example/page"))
            // A link to another host leaves lastLoadedUrl unchanged; it is opened outside the app
            // by an intent carrying that host.
            assertEquals(ownPage, web.lastLoadedUrl)
            assertEquals("elsewhere.example", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data!!.host)
            // Finishing the tab's activity before the next path keeps pages from piling up across
            // iterations.
            main.finish()
        }
    }
}
