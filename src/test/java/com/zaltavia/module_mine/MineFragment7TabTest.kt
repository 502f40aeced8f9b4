/*
 * Checks the skin-7 mine tab in MainActivity against the local backend: the date fields, the
 * English sentence of the day, and logout. The sentence shown is checked against the bundled
 * mine_sentence.json asset. The test also checks that the sentence is stored in SpUtils and that a
 * stored value wins when the tab is built again. The local open helper builds a fresh MainActivity
 * each time, so the second build reads what the first one saved.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.text.format.Time
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend
import java.util.Calendar

/** Skin 7: the mine tab shows today's date and a sentence that stays for the day; its logout clears the token. */
@RunWith(RobolectricTestRunner::class)
class MineFragment7TabTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun theDaysSentenceComesFromTheAssetAndStaysTheSameDayAndLogoutClearsTheToken() {
        val token = LocalBackend.signInDevice().token
        val user = LocalBackend.server.userOfToken(token)
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleMine/MineFragment7"}]"""
        // Each call builds a new MainActivity and returns it with a view lookup on the tab's
        // fragment.
        fun open(): Pair<MainActivity, (Int) -> View> {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
            return main to { id: Int -> page.requireView().findViewById<View>(id) }
        }
        fun text(view: View) = (view as TextView).text.toString()

        val (_, view) = open()
        // Waits for the profile, the one network-driven field checked.
        LocalBackend.waitFor("the profile") { text(view(R.id.tv_id)) == "ID：" + user.id }
        // The day and month come from the Android clock (under Robolectric its own), the weekday from the JVM's.
        val now = Time().apply { setToNow() }
        // The day and month are zero-padded to two digits, so the 5th shows as "05".
        assertEquals("%02d".format(now.monthDay), text(view(R.id.tv_day)))
        // Time.month counts from 0, hence the +1. In March, month is 2 and the field shows "03".
        assertEquals("%02d".format(now.month + 1), text(view(R.id.tv_month)))
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes the string. Sunday gives
        // index 0, "日".
        assertEquals("日一二三四五六"[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1].toString(), text(view(R.id.tv_week)))
        val english = text(view(R.id.tv_sentence_english))
        // The failure message is the shown sentence. It must appear in the asset as an "eng"
        // entry.
        assertTrue(english, english.isNotEmpty() && sentencesAsset().contains("\"eng\": \"$english\""))
        // The shown sentence is also saved under "key_sentence_eng", which ties the day's pick to
        // later opens.
        assertEquals(english, SpUtils.getInstance().get("key_sentence_eng", ""))

        // The same day the stored sentence shows again, not a new pick.
        SpUtils.getInstance().put("key_sentence_eng", "Kept for the day.")
        // A fresh build must show the stored text, not pick a new one from the asset.
        val (_, again) = open()
        assertEquals("Kept for the day.", text(again(R.id.tv_sentence_english)))

        again(R.id.tv_logout).performClick()
        assertEquals("", TokenManager.getToken())
        // Logout starts the login activity from the application context, so the application's
        // shadow records the intent.
        assertEquals(LoginActivity1::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    /**
     * Reads the whole sentence asset as text for the contains check.
     */
    private fun sentencesAsset() = RuntimeEnvironment.getApplication().assets.open("mine_sentence.json").bufferedReader().readText()
}
