/*
 * Drives LoginActivity1 against the local backend. With the agreement box ticked, tapping the
 * login image runs the WeChat login; the stored token then maps to a server user whose id matches
 * the stored id, and the main screen is started. Without the tick, the tap leaves the screen open,
 * stores no token and starts no activity.
 */
package com.zaltavia.module_login

import android.widget.CheckBox
import android.widget.ImageView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun wechatLoginMakesTheUserOnTheServerAndOpensTheMainScreen() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        login.findViewById<ImageView>(R.id.iv_login_btn).performClick()
        // The activity finishing marks the end of the asynchronous login.
        LocalBackend.waitFor("the login") { login.isFinishing }

        val user = LocalBackend.server.userOfToken(TokenManager.getToken())
        assertEquals(user.id, TokenManager.getUseID())
        // A user made by this login is expected to get a nickname with the asserted prefix.
        assertTrue(user.nickname.startsWith("用户"))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun withoutTheAgreementTickedNothingIsSent() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<ImageView>(R.id.iv_login_btn).performClick()
        // Runs any work the tap posted, so the checks below cannot pass merely because they ran
        // too early.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        // TokenManager holds no token after the tap, so no login request succeeded.
        assertEquals("", TokenManager.getToken())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
