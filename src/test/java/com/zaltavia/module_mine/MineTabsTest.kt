/*
 * Shows module_mine fragments as the single tab of MainActivity by rewriting the navigation config
 * before each build, then drives them with clicks. The accessibility tab is checked without the
 * server. The task-balance tab loads user info from LocalBackend, so the server user's balances
 * are set before the tab is built, and the test polls until the page shows them. Withdrawals are
 * checked both on screen and on the server's user object.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import server.AppServer
import androidx.fragment.app.Fragment
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

/** The module_mine fragments, each shown as the main screen's tab that the navigation config names. */
@RunWith(RobolectricTestRunner::class)
class MineTabsTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Each call builds a fresh MainActivity, and the config has to be written first because it is
     * what the tab is built from.
     */
    private fun tab(path: String): Fragment {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
    }

    private fun Fragment.click(id: Int): String? {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun accessibilityTabOpensTheSettingsAndTellsTheServiceIsOff() {
        val page = tab("/moduleMine/AccessibilityFragment")
        // The accessibility service is not running under Robolectric, so tapping is_open reports
        // it as not opened.
        assertEquals("未打开", page.click(R.id.is_open))
        page.click(R.id.tv_open)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Only the intent's action is checked, not that a settings screen appears.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next.action)
    }

    private fun signIn(): AppServer.User {
        val login = LocalBackend.signInDevice()
        return LocalBackend.server.userOfToken(login.token)
    }

    @Test
    fun taskBalanceTabWithdrawsWhileTheBalanceCoversIt() {
        val user = signIn()
        // Set before the tab is built, so the first user-info load already sees these values.
        user.balance = 1.00
        user.taskBalance = 0.50
        val page = tab("/moduleMine/AnswerJzjtFragment")
        val balance = page.requireView().findViewById<TextView>(R.id.tv_balance)
        LocalBackend.waitFor("the user info") { balance.text.toString() == "0.50" }
        page.requireView().findViewById<View>(R.id.iv_withdraw).performClick()
        LocalBackend.waitFor("the withdraw") { ShadowToast.getTextOfLatestToast()?.toString() == "tx_ttx_x成功" }
        // The withdrawal takes the task balance that the tab shows, not the main balance.
        assertEquals(0.20, user.taskBalance, 0.001)
        assertEquals(1.00, user.balance, 0.001)
        LocalBackend.waitFor("the reload") { balance.text.toString() == "0.20" }
        // What is left is under the least withdraw: the server's refusal is shown.
        page.requireView().findViewById<View>(R.id.iv_withdraw).performClick()
        // The message is matched by prefix only; the task balance staying at 0.20 shows the
        // refused withdrawal changed nothing.
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("balance under") == true }
        assertEquals(0.20, user.taskBalance, 0.001)
    }
}
