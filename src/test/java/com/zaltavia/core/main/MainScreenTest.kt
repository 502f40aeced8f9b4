/*
 * Builds MainActivity from a navigation config and checks the bottom bar. There is one tab per
 * config entry with its title, and the selected tab's label is red. EventBus messages select a tab
 * by the master id they name.
 */
package com.zaltavia.core.main

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import app.core.frame.base.event.EventMessage
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.view.BottomLinearLayout
import com.zaltavia.view.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Each tab is a LinearLayout whose second child is its label.
     */
    private fun label(bar: BottomLinearLayout, i: Int) = (bar.getChildAt(i) as LinearLayout).getChildAt(1) as TextView

    @Test
    fun tabsComeFromTheNavigationConfigAndEventsSelectThem() {
        // Three entries with master ids 1, 75 and 134, in bar order.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"首页","path":"/x/Home"},
            {"master_id":75,"title":"邀请","path":"/x/Invite"},{"master_id":134,"title":"兼职","path":"/x/Job"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<BottomLinearLayout>(R.id.bottom_bar)
        assertEquals(listOf("首页", "邀请", "兼职"), (0 until bar.childCount).map { label(bar, it).text.toString() })
        // The first tab starts selected.
        assertEquals(Color.parseColor("#FFE63C32"), label(bar, 0).currentTextColor)

        // 16003 moves the selection to the third tab, master id 134, and the first tab turns grey.
        EventBus.getDefault().post(EventMessage<Any>(16003))
        assertEquals(Color.parseColor("#FFE63C32"), label(bar, 2).currentTextColor)
        assertEquals(Color.parseColor("#FF535353"), label(bar, 0).currentTextColor)
        // 12006 names master_id 121, which this config has not: the selection stays.
        EventBus.getDefault().post(EventMessage<Any>(12006))
        assertEquals(Color.parseColor("#FFE63C32"), label(bar, 2).currentTextColor)
    }
}
