/*
 * Robolectric tests drive the clothes module's screens against LocalBackend, and setUp points the
 * app at it before each test. The address test builds the form twice, so the second instance shows
 * what the first one saved through SpUtils. The other tests click through settings, the mine tab
 * and the store tab. MainActivity shows these tabs from the one-entry navigation JSON, which is
 * written to ConfigManager.config_navigation before the activity is built. Wherever the screen
 * waits on the server, LocalBackend.waitFor polls a condition instead of asserting at once.
 */
package com.zaltavia.module_man_clothes

import android.widget.EditText
import android.widget.TextView
import app.prefs.SpUtils
import com.zaltavia.module_man_clothes.activity.ClothesSettingActivity
import com.zaltavia.module_man_clothes.activity.ClothesWriteAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class ClothesPagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun theAddressSavesOnlyWhenAllThreeFieldsAreFilledAndComesBack() {
        val form = Robolectric.buildActivity(ClothesWriteAddressActivity::class.java).setup().get()
        val save = form.findViewById<TextView>(R.id.tv_save)
        // The save button starts unclickable and stays so until et1, et2 and et3 all hold text.
        assertFalse(save.isClickable)
        form.findViewById<EditText>(R.id.et1).setText("张三")
        form.findViewById<EditText>(R.id.et2).setText("13800000000")
        assertFalse(save.isClickable)
        form.findViewById<EditText>(R.id.et3).setText("北京市")
        assertTrue(save.isClickable)
        // Clearing et2 makes save unclickable again, so the check runs on every edit and not just
        // once.
        form.findViewById<EditText>(R.id.et2).setText("")
        assertFalse(save.isClickable)
        form.findViewById<EditText>(R.id.et2).setText("13800000000")
        save.performClick()
        // Clicking save finishes the form and stores the third field under
        // key_man_clothes_address.
        assertTrue(form.isFinishing)
        assertEquals("北京市", SpUtils.getDefault().get("key_man_clothes_address", ""))

        // A new instance reads the saved values back, so et2 is prefilled and save is clickable
        // right after an edit.
        val again = Robolectric.buildActivity(ClothesWriteAddressActivity::class.java).setup().get()
        assertEquals("13800000000", again.findViewById<EditText>(R.id.et2).text.toString())
        again.findViewById<EditText>(R.id.et2).setText("13900000000")
        assertTrue(again.findViewById<TextView>(R.id.tv_save).isClickable)
    }

    @Test
    fun settingsUpdateCheckAsksTheServer() {
        val settings = Robolectric.buildActivity(ClothesSettingActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.ll_update).performClick()
        // The update check answers asynchronously, so the test polls for the dialog; the version
        // text it reads comes from the backend's reply.
        LocalBackend.waitFor("the update popup") { ShadowDialog.getLatestDialog() != null }
        assertEquals("2.0.0", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_versions).text.toString())
    }

    @Test
    fun theMineTabSignsInWithWechatAndOpensTheSettings() {
        // With a single navigation entry, MainActivity shows only the mine fragment, so the ids
        // found below belong to it.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"我的","path":"/moduleManClothes/ClothesMineFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocalBackend.waitFor("the mine tab") { main.findViewById<View>(R.id.tv_login) != null }
        // Before sign-in the name carries the guest prefix; after the login click, tv_login goes
        // GONE and the prefix is gone.
        assertTrue(main.findViewById<TextView>(R.id.tv_name).text.startsWith("游客:"))
        main.findViewById<View>(R.id.tv_login).performClick()
        LocalBackend.waitFor("the WeChat sign-in") { main.findViewById<View>(R.id.tv_login).visibility == View.GONE }
        assertFalse(main.findViewById<TextView>(R.id.tv_name).text.startsWith("游客:"))

        main.findViewById<View>(R.id.iv_setting).performClick()
        // Robolectric records the intent from the settings icon instead of launching it, so the
        // test reads the next started activity.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ClothesSettingActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun theStoreTabListsTheFirstPageOfGoodsFromTheMall() {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"商城","path":"/moduleManClothes/ClothesStoreFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocalBackend.waitFor("the goods list") { main.findViewById<RecyclerView>(R.id.recycler5)?.adapter?.itemCount == 10 }
        val list = main.findViewById<RecyclerView>(R.id.recycler5)
        // The RecyclerView makes view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("T恤 1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        // The summer grid in recycler1 counts 4 items once its banner is left out.
        LocalBackend.waitFor("the summer grid, less its banner") { main.findViewById<RecyclerView>(R.id.recycler1).adapter!!.itemCount == 4 }
    }
}
