/*
 * Checks the bells challenge page, opened through its route with progress values stored in SpUtils
 * before the activity is built. The route's recorded intent is used to build
 * Skin4BellsChallengeActivity, so any extras added by the route reach the screen. The first test
 * checks the five milestone counts and which go buttons show; the second checks what go does once
 * every level is played.
 */
package com.zaltavia.module_bells

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class BellsChallengeTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun open(): Activity {
        ARouterHelper.navigate("/moduleCoreBells/Skin4BellsChallengeActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Skin4BellsChallengeActivity::class.java, intent).setup().get()
    }

    @Test
    fun milestonesShowTheRightAnswersSoFarAndGoCloses() {
        SpUtils.getInstance().put("skin4_ring_right_gradle", 7)
        val page = open()
        // With 7 right answers stored, the five milestone views are expected to read 1, 5, 7, 7
        // and 7.
        assertEquals(listOf("1", "5", "7", "7", "7"),
            (1..5).map { page.findViewById<TextView>(page.resources.getIdentifier("tv_current$it", "id", page.packageName)).text.toString() })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv2_complete).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv2_go).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv3_go).visibility)
        page.findViewById<View>(R.id.iv3_go).performClick()
        // Tapping go on the next open milestone closes the page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun goStaysWithABusyToastOnceEveryLevelIsPlayed() {
        // A current level of 11 is the state in which every level counts as played.
        SpUtils.getInstance().put("skin4_ring_current_gradle", 11)
        val page = open()
        page.findViewById<View>(R.id.iv1_go).performClick()
        assertEquals("系统繁忙，稍后再试", ShadowToast.getTextOfLatestToast())
        // Go shows the busy toast and leaves the page open.
        assertFalse(page.isFinishing)
    }
}
