package com.zaltavia.module_mine

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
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
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

/** The module_mine fragments, each shown as the main screen's tab that the navigation config names. */
@RunWith(RobolectricTestRunner::class)
class MineTabsTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun tab(path: String): Fragment {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
    }

    private fun Fragment.click(id: Int): String? {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun accessibilityTabOpensTheSettingsAndTellsTheServiceIsOff() {
        val page = tab("/moduleMine/AccessibilityFragment")
        assertEquals("未打开", page.click(R.id.is_open))
        page.click(R.id.tv_open)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next.action)
    }
}
