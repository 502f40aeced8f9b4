/*
 * Drives the e-commerce profile tab inside MainActivity against the local backend. Each test signs
 * the device in, sets the navigation config to a single tab whose path picks which fragment fills
 * it, builds the activity and waits for the profile number to arrive. The first test checks the
 * unbound profile, then taps the login row to bind WeChat and expects the info block to replace
 * it. The second test binds once, signs in a second time on a fresh screen and expects the second
 * bind to finish the activity and clear the token.
 */
package com.zaltavia.module_e_commerce

import android.view.View
import android.widget.TextView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

/** The e-commerce "Mine" tab, both skins: the profile, the WeChat bind and its re-login rule. */
@RunWith(RobolectricTestRunner::class)
class ECommerceMineTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun signIn() {
        LocalBackend.signInDevice()
    }

    private fun tab(path: String): MainActivity {
        // Set before buildActivity so that the tab MainActivity creates comes from this one entry;
        // the path string is the only thing that differs between the two skins tested here.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The number field starting with "ZT" is the sign that the profile request has returned.
        // The safe calls let a missing view or empty text count as not ready yet instead of
        // failing.
        LocalBackend.waitFor("the profile") { main.findViewById<TextView>(R.id.tv_bsn)?.text?.startsWith("ZT") == true }
        return main
    }

    @Test
    fun theMineTabShowsTheProfileAndBindsWechat() {
        signIn()
        val main = tab("/moduleECommerce/E_C_MineFragment")
        // A fresh device is expected to show a total of "0" and a visible login row before
        // anything is bound.
        assertEquals("0", main.findViewById<TextView>(R.id.tv_all_price).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_login).visibility)
        main.findViewById<View>(R.id.tv_login).performClick()
        // Binding is asynchronous, so the test waits until the info block shows rather than
        // asserting right after the click.
        LocalBackend.waitFor("the bound profile") { main.findViewById<View>(R.id.ll_info).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_login).visibility)
        assertTrue(main.findViewById<TextView>(R.id.tv_name).text.startsWith("用户"))
    }

    @Test
    fun aWechatBoundToAnotherAccountMakesTheAppSignInAgain() {
        signIn()
        val first = tab("/moduleECommerce/E_C_1_MineFragment")
        first.findViewById<View>(R.id.tv_login).performClick()
        LocalBackend.waitFor("the first bind") { first.findViewById<View>(R.id.ll_info).visibility == View.VISIBLE }

        signIn()
        val second = tab("/moduleECommerce/E_C_1_MineFragment")
        second.findViewById<View>(R.id.tv_login).performClick()
        // The expected outcome of binding a WeChat already tied to the first account is that the
        // screen finishes and TokenManager holds no token, so the app must sign in again.
        LocalBackend.waitFor("the re-login") { second.isFinishing }
        assertEquals("", TokenManager.getToken())
    }
}
