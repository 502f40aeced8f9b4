/*
 * Exercises the settings screen against the local backend. The screen is reached by its route and
 * then built from the intent the router recorded. One test walks it in order on a single activity
 * instance: it reads the version label, turns the first toggle off through its confirm dialog,
 * follows the update popup to an install intent, and logs out. The popup and install steps wait on
 * backend replies, so they poll with LocalBackend.waitFor instead of idling once.
 */
package com.zaltavia.module_mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SpUtils
import app.sound.ARouterHelper
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_mine.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun settingsSwitchOffAfterConfirmCheckTheVersionAndLogOut() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ARouterHelper.navigate("/moduleMine/MineSettingActivity")
        // The navigate call only records a start, and Robolectric does not launch it; building the
        // activity from that recorded intent gives the screen whatever the router put in it.
        val page = Robolectric.buildActivity(SettingActivity::class.java, app.nextStartedActivity).setup().get()
        assertEquals("当前版本1.0", page.findViewById<TextView>(R.id.tv_current_version).text.toString())

        // The tap opens an AlertDialog rather than switching at once. The toggle changes only
        // after the positive button, and idling the main looper runs any work the confirm queued
        // before the visibility checks.
        page.findViewById<ImageView>(R.id.iv_toggle1_checked).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.iv_toggle1_unchecked).visibility)
        assertEquals(View.GONE, page.findViewById<ImageView>(R.id.iv_toggle1_checked).visibility)
        // The read uses true as its default, so getting false proves the switch wrote the
        // preference and is not just a missing key.
        assertEquals(false, SpUtils.getInstance()["is_recommend1", true])
        // The second toggle stays checked: confirming the first one changes only the first.
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.iv_toggle2_checked).visibility)

        // The server holds a newer version: its popup downloads the apk and hands it to the installer.
        page.findViewById<View>(R.id.ll_update).performClick()
        // The version check goes through the backend, so the popup appears later; the loop waits
        // until the latest dialog is the one holding tv_update.
        LocalBackend.waitFor("the update popup") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_update) != null }
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("2.0.0", popup.findViewById<TextView>(R.id.tv_versions).text.toString())
        popup.findViewById<View>(R.id.tv_update).performClick()
        // peekNextStartedActivity leaves the intent queued, so the nextStartedActivity call on the
        // next line still returns it.
        LocalBackend.waitFor("the installer") { app.peekNextStartedActivity() != null }
        val install = app.nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), listOf(install.action, install.type))

        // A token is stored first so that an empty value after logout shows it was removed, rather
        // than never set.
        SpUtils.getInstance("login_data_file").put("token", "t")
        page.findViewById<View>(R.id.ll_logout).performClick()
        assertEquals("", SpUtils.getInstance("login_data_file")["token", ""])
        // component!! requires an explicit intent naming the login activity; an implicit one would
        // fail here with a null pointer.
        assertEquals(LoginActivity1::class.java.name, app.nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
