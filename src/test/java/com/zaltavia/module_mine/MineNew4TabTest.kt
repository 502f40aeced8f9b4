/*
 * Runs the new4 mine tab against the local server for a freshly signed-in device user who has no
 * WeChat binding yet. The test first waits for the ID and checks that the info block is hidden. It
 * then clicks login to bind and waits until the info block shows, checking both the server user's
 * openid and the nickname on screen. Logging out must then leave an empty stored token.
 */
package com.zaltavia.module_mine

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

/** Skin new4: the mine tab binds WeChat when the user has none, then shows the profile; logout clears the token. */
@RunWith(RobolectricTestRunner::class)
class MineNew4TabTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun aUserWithoutWechatBindsItAndThenSeesTheProfile() {
        val token = LocalBackend.signInDevice().token
        val user = LocalBackend.server.userOfToken(token)
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/MineFragmentNew4"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Taken as a plain Fragment, since only its views are used.
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        fun view(id: Int) = page.requireView().findViewById<View>(id)
        LocalBackend.waitFor("the profile") { (view(R.id.tv_id) as TextView).text.toString() == "ID：" + user.id }
        // The hidden info block marks the state before binding.
        assertEquals(View.GONE, view(R.id.ll_info).visibility)

        view(R.id.tv_login).performClick()
        LocalBackend.waitFor("the binding") { view(R.id.ll_info).visibility == View.VISIBLE }
        // The binding is checked on the server's user object, not only on the screen.
        assertTrue(user.openid.isNotEmpty())
        assertEquals(user.nickname, (view(R.id.tv_name) as TextView).text.toString())
        assertEquals(View.GONE, view(R.id.tv_login).visibility)

        view(R.id.tv_logout).performClick()
        // Checked straight after the click with no idling, so clearing the token has to happen
        // synchronously.
        assertEquals("", TokenManager.getToken())
    }
}
