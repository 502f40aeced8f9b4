/*
 * Drives the ID-photo mine tab end to end. A device is signed in against LocalBackend, and the
 * navigation config is set so that MainActivity's only tab is MineIdPhotoFragment. The test then
 * polls the fragment's views until the server-backed profile shows. The server's user object is
 * changed directly, and refreshWelfareConfig is called so the page reads it again, so setting the
 * value first and then refreshing is the needed order.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.fragment.MineIdPhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

/** The ID-photo skin: the profile with the invite code, the welfare entry and the market row. */
@RunWith(RobolectricTestRunner::class)
class MineIdPhotoTabTest {
    /**
     * Runs before every test, so each sign-in and each request of the test go to LocalBackend.
     */
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun theWelfareEntryShowsOnlyWhileTheCoinsCantPayForAPhoto() {
        val token = LocalBackend.signInDevice().token
        val user = LocalBackend.server.userOfToken(token)
        // Must be set before the activity is built; the single entry is what puts this fragment
        // into fl_container.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/MineIdPhotoFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper lets the fragment transaction commit, so findFragmentById finds
        // the page.
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container) as MineIdPhotoFragment
        fun view(id: Int) = page.requireView().findViewById<View>(id)
        LocalBackend.waitFor("the profile") { (view(R.id.tv_id) as TextView).text.toString() == "邀请码：" + user.inviteCode }
        LocalBackend.waitFor("the welfare entry") { view(R.id.iv_welfare).visibility == View.VISIBLE }

        // Raising the coins on the server object changes nothing on screen by itself; the refresh
        // below makes the page fetch the config again.
        user.coins = 300
        page.refreshWelfareConfig()
        LocalBackend.waitFor("the welfare entry gone") { view(R.id.iv_welfare).visibility == View.GONE }

        // Only the market channels rate the app; this build names none.
        view(R.id.ll1).performClick()
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast())
    }
}
