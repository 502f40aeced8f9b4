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
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class ClothesPagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun theAddressSavesOnlyWhenAllThreeFieldsAreFilledAndComesBack() {
        val form = Robolectric.buildActivity(ClothesWriteAddressActivity::class.java).setup().get()
        val save = form.findViewById<TextView>(R.id.tv_save)
        form.findViewById<EditText>(R.id.et1).setText("张三")
        form.findViewById<EditText>(R.id.et2).setText("13800000000")
        assertFalse(save.isClickable)
        form.findViewById<EditText>(R.id.et3).setText("北京市")
        assertTrue(save.isClickable)
        form.findViewById<EditText>(R.id.et2).setText("")
        assertFalse(save.isClickable)
        form.findViewById<EditText>(R.id.et2).setText("13800000000")
        save.performClick()
        assertTrue(form.isFinishing)
        assertEquals("北京市", SpUtils.getDefault().get("key_man_clothes_address", ""))

        val again = Robolectric.buildActivity(ClothesWriteAddressActivity::class.java).setup().get()
        assertEquals("13800000000", again.findViewById<EditText>(R.id.et2).text.toString())
    }

    @Test
    fun settingsUpdateCheckAsksTheServer() {
        val settings = Robolectric.buildActivity(ClothesSettingActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.ll_update).performClick()
        LocalBackend.waitFor("the update answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
