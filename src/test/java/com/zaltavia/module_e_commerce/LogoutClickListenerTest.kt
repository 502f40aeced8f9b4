/*
 * Checks the logout click listener on its own: with a token and user id stored, one click clears
 * both and starts the login activity, which Robolectric records as the application's next started
 * activity.
 */
package com.zaltavia.module_e_commerce

import android.view.View
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_e_commerce.ui.module_2.fragment.LogoutClickListener
import com.zaltavia.module_login.activivty.LoginActivity1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class LogoutClickListenerTest {
    @Test
    fun logoutForgetsTheUserAndOpensTheLogin() {
        LocalBackend.pointAppAtIt()
        TokenManager.saveToken("token")
        TokenManager.saveUserID(7)
        // The listener is used as an object, so the click needs only a plain View built on the
        // application context.
        LogoutClickListener.onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals("", TokenManager.getToken())
        assertEquals(0, TokenManager.getUseID())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity1::class.java.name, next.component!!.className)
    }
}
