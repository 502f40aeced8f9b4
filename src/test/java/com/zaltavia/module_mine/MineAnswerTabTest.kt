/*
 * Checks the answer-skin mine tab in MainActivity against the local backend. The copy button must
 * put the plain user id on the clipboard. Turning the recommend switch off must wait for a confirm
 * dialog, and turning it back on needs no dialog. The two toggle images stand for the two states,
 * and the setting is kept in SpUtils under "is_recommend1".
 */
package com.zaltavia.module_mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

/** The answer skin: copying the user id, and the recommend switch that turns off only once confirmed. */
@RunWith(RobolectricTestRunner::class)
class MineAnswerTabTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Signs in first, so the tab's profile request loads this user.
     */
    @Test
    fun theIdCopiesAndRecommendingTurnsOffOnlyOnceConfirmed() {
        val token = LocalBackend.signInDevice().token
        val user = LocalBackend.server.userOfToken(token)
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/MineAnswerFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        fun view(id: Int) = page.requireView().findViewById<View>(id)
        // Waits for the profile so that the id exists when copy is pressed.
        LocalBackend.waitFor("the profile") { (view(R.id.tv_id) as TextView).text.toString() == "ID：" + user.id }

        view(R.id.tv_copy).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the bare id is copied, without the "ID：" label.
        assertEquals(user.id.toString(), clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // Cancelling the prompt leaves recommending on.
        view(R.id.iv_toggle_checked).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(View.VISIBLE, view(R.id.iv_toggle_checked).visibility)
        // The default of true cannot tell a stored true from no value, so this only shows that no
        // false was written.
        assertEquals(true, SpUtils.getInstance().get("is_recommend1", true))

        view(R.id.iv_toggle_checked).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(View.GONE, view(R.id.iv_toggle_checked).visibility)
        assertEquals(View.VISIBLE, view(R.id.iv_toggle_unchecked).visibility)
        // The default is true, so reading false shows that the confirm stored the setting off.
        assertEquals(false, SpUtils.getInstance().get("is_recommend1", true))

        // Turning it back on needs no prompt.
        view(R.id.iv_toggle_unchecked).performClick()
        assertEquals(View.VISIBLE, view(R.id.iv_toggle_checked).visibility)
        // The default is false here, so reading true shows that true was written back.
        assertEquals(true, SpUtils.getInstance().get("is_recommend1", false))
    }
}
