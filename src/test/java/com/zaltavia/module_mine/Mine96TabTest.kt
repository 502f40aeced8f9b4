/*
 * Checks the skin-96 mine tab against the local backend. A bad invite code is refused and changes
 * nothing, the dialog then accepts a good code and pays its reward, and the copy icon copies the
 * user's own code. The tab is built in MainActivity from a one-entry navigation config. The test
 * reads the server-side User objects to show that the refusal left no link and no balance. Network
 * replies are awaited with LocalBackend.waitFor.
 */
package com.zaltavia.module_mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.LocalBackend

/** Skin 96: the mine tab's invite-code dialog (a refused code, then a good one and its reward) and the copy icon. */
@RunWith(RobolectricTestRunner::class)
class Mine96TabTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * The app keeps the token from the latest sign-in, so the second user is the one the tab
     * shows.
     */
    private fun signIn(): AppServer.User {
        val token = LocalBackend.signInDevice().token
        return LocalBackend.server.userOfToken(token)
    }

    @Test
    fun aRefusedCodePaysNothingAndTheDialogCanBeOpenedAgainForAGoodOne() {
        val inviter = signIn()
        val user = signIn()
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/Mine96Fragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        fun view(id: Int) = page.requireView().findViewById<View>(id)
        LocalBackend.waitFor("the profile") { (view(R.id.tv_userId) as TextView).text.toString() == "邀请码:" + user.id }

        // Reopens the dialog from the row for each code, so a refused code must leave the row
        // still clickable.
        fun submit(code: String) {
            view(R.id.ll_txyqm).performClick()
            val write = ShadowDialog.getLatestDialog()
            write.findViewById<EditText>(R.id.et).setText(code)
            write.findViewById<View>(R.id.fl_btn).performClick()
        }
        submit("no-such-code")
        // The backend's refusal message reaches the toast as it is.
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.toString() == "invite code not found" }
        // A refused code sets no parent and pays nothing.
        assertNull(user.parentId)
        assertEquals(0.0, user.balance, 0.001)

        submit(inviter.inviteCode)
        // The good code is then accepted, and the same row reopens the dialog with no restart.
        LocalBackend.waitFor("the reward") { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_amount)?.text?.toString() == "0.30" }
        assertEquals(inviter.id, user.parentId)
        // The profile reloads after the reward, so the balance field reaches 0.30.
        LocalBackend.waitFor("the balance") { (view(R.id.tv_balance) as TextView).text.toString() == "0.30" }
        view(R.id.ll_txyqm).performClick()
        assertEquals("已填写邀请码", ShadowToast.getTextOfLatestToast())

        // This skin copies with an icon, iv_copy, where skin 94 uses a text button, with the same
        // clipboard and toast result.
        view(R.id.iv_copy).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.inviteCode, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
