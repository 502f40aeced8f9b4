package com.zaltavia.module_bells

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalBackend

/** The guess-the-ring levels (with their result pop-ups) as a main-screen tab. */
@RunWith(RobolectricTestRunner::class)
class BellsGameTest {
    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        LocalBackend.signInDevice()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Closes the result pop-up on screen, which shows the next level. */
    private fun closeResult() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRightAnswerCountsAndEveryAnswerMovesToTheNextLevel() {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"猜铃声","path":"/moduleCoreBells/Skin4BellsFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("第1关", main.text(R.id.tv_current_gradle))
        assertEquals("答对：0", main.text(R.id.tv_right_num))
        // Level 1 of skin4_ring.json: the second title is right.
        assertEquals("稻香", main.text(R.id.tv_answer2))
        main.findViewById<View>(R.id.fl_answer2).performClick()
        closeResult()
        assertEquals("第2关", main.text(R.id.tv_current_gradle))
        assertEquals("答对：1", main.text(R.id.tv_right_num))

        // Level 2: the first title is right, so the third is wrong.
        main.findViewById<View>(R.id.fl_answer3).performClick()
        closeResult()
        assertEquals("第3关", main.text(R.id.tv_current_gradle))
        assertEquals("答对：1", main.text(R.id.tv_right_num))
    }
}
