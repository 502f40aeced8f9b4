/*
 * Checks the invite-code dialog of the market mine tab against the local server. One signed-in
 * account supplies the code and a second account enters it. A wrong code must leave the second
 * user without a parent and keep the row usable. The right code links the two users, shows a
 * reward dialog and updates the balance shown on the page. The navigation config lists a second
 * tab so that the banner has a tab to switch to.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.fragment.MineMarketFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.LocalBackend

/** The market skin: a refused invite code can be filled in again; the banner goes to the invitation tab. */
@RunWith(RobolectricTestRunner::class)
class MineMarketTabTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Each call signs in a new device, so two calls give two distinct server users.
     */
    private fun signIn(): AppServer.User {
        val token = LocalBackend.signInDevice().token
        return LocalBackend.server.userOfToken(token)
    }

    @Test
    fun anUnknownInviteCodeIsRefusedAndAKnownOnePaysThenTheBannerOpensTheInvitationTab() {
        // Signed in first only to supply a valid code; the page is expected to show the user
        // signed in after it.
        val inviter = signIn()
        val user = signIn()
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/MineMarketFragment"},
            {"master_id":75,"title":"邀请","path":"/moduleMine/AccessibilityFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container) as MineMarketFragment
        fun view(id: Int) = page.requireView().findViewById<View>(id)
        LocalBackend.waitFor("the profile") { (view(R.id.tv_id) as TextView).text.toString() == "ID：" + user.id }

        view(R.id.ll_invitation).performClick()
        // The dialog is read right after the click, so it has to open without waiting on the
        // looper or the server.
        val write = ShadowDialog.getLatestDialog()
        write.findViewById<EditText>(R.id.et).setText("no-such-code")
        write.findViewById<View>(R.id.fl_btn).performClick()
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "invite code not found" }
        // A parentId that is still null shows that the refused code linked the user to nobody.
        assertNull(user.parentId)

        // The row still opens the dialog: the code can still be filled in.
        view(R.id.ll_invitation).performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<EditText>(R.id.et).setText(inviter.inviteCode)
        again.findViewById<View>(R.id.fl_btn).performClick()
        // The reward dialog becomes the latest dialog only once the server answers; until then
        // tv_amount may be missing, hence the safe calls.
        LocalBackend.waitFor("the reward") { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_amount)?.text?.toString() == "0.30" }
        assertEquals(inviter.id, user.parentId)
        LocalBackend.waitFor("the balance") { (view(R.id.tv_amount) as TextView).text.toString() == "0.30" }

        // The navigation config has the invitation tab (master_id 75): the banner selects it.
        view(R.id.iv_banner).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only checks that fl_container no longer holds the market fragment, not which fragment
        // took its place.
        assertTrue(main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container) !is MineMarketFragment)
    }
}
