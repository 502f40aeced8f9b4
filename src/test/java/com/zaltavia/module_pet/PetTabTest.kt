/*
 * Shows the pet tab as the only main-screen tab and checks the pet list and the saved-pet card.
 * setUp points the app at the backend and writes the navigation config before each test, so open
 * only builds MainActivity and idles the main looper. The card's content comes from the
 * skin4_pet_information preference, written either by the test or by AddPetActivity's save.
 */
package com.zaltavia.module_pet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import android.os.Looper
import android.widget.EditText
import com.zaltavia.module_pet.activity.AddPetActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class PetTabTest {
    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        ConfigManager.config_navigation = """[{"master_id":1,"title":"宠物","path":"/modulePet/Skin4PetFragment"}]"""
    }

    /**
     * Idling after setup lets whatever the tab posted at start run before the views are read.
     */
    private fun open(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun petTabListsThePetsAndShowsNoCardWithoutASavedPet() {
        val main = open()
        assertEquals(4, main.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertEquals("推荐", main.findViewById<TextView>(R.id.tv_title).text.toString())
        // With no saved pet the card stays hidden.
        assertEquals(View.GONE, main.findViewById<LinearLayout>(R.id.ll_information).visibility)
    }

    @Test
    fun aSavedPetShowsItsCardInPlaceOfTheAddBackground() {
        // A saved pet is a JSON object under skin4_pet_information; an empty img_head leaves the
        // picture unset while the name still shows.
        SpUtils.getInstance().put("skin4_pet_information",
            """{"img_head":"","name":"旺财","appellation":"弟弟","tag_1":"柴犬","tag_2":"2岁"}""")
        // This is the same preference the settings toggle writes; with it false the tab's title
        // reads 精选 instead of 推荐.
        SpUtils.getInstance().put("is_recommend1", false)
        val main = open()
        assertEquals(View.VISIBLE, main.findViewById<LinearLayout>(R.id.ll_information).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_add_bg).visibility)
        assertEquals("旺财", main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("精选", main.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theAddButtonsFormRefusesAnEmptyNameThenSavesThePetThatTheCardShows() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val main = controller.get()
        main.findViewById<View>(R.id.iv_add).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val form = Robolectric.buildActivity(AddPetActivity::class.java, intent).setup().get()
        // Saving with an empty name shows 请输入名字 and keeps the form open.
        form.findViewById<View>(R.id.tv_save).performClick()
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        form.findViewById<EditText>(R.id.et_name).setText("旺财")
        form.findViewById<EditText>(R.id.et_tag_1).setText("柴犬")
        form.findViewById<View>(R.id.tv_save).performClick()
        // With a name filled in, the save finishes the form.
        assertTrue(form.isFinishing)

        // The test relies on pausing and resuming the main screen for the card to show the saved
        // pet; the tag typed as et_tag_1 appears in tv_type.
        controller.pause().resume()
        assertEquals(View.VISIBLE, main.findViewById<LinearLayout>(R.id.ll_information).visibility)
        assertEquals("旺财", main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("柴犬", main.findViewById<TextView>(R.id.tv_type).text.toString())
    }
}
