/*
 * Checks the recipe home as the main screen's only tab against the local backend. The signed-in
 * user's server record lets a test set the coins before the screen loads. open() builds
 * MainActivity and waits until the coins text is filled. The tests then read the balance, coins,
 * button_tx, the first tab's title and the recipe list, and tap the award button.
 */
package com.zaltavia.module_caipu

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SpUtils
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class RecipeHomeTest {
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        val token = LocalBackend.signInDevice().token
        user = LocalBackend.server.userOfToken(token)
        ConfigManager.config_navigation = """[{"master_id":1,"title":"菜谱","path":"/moduleCaipu/CaipuHomeFragment"}]"""
    }

    private fun open(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The safe calls let the wait poll before the tab's views exist.
        LocalBackend.waitFor("the recipe home") { main.findViewById<TextView>(R.id.tv_coins)?.text?.isNotEmpty() == true }
        return main
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun theRecipeTabShowsTheUserAndTheRecipesAndTheAwardPaysTheNewcomerThenTheDaysPacket() {
        // Set on the server before open(), so the first load shows 25币.
        user.coins = 25
        val main = open()
        assertEquals("0.00元", text(main, R.id.tv_balance))
        assertEquals("25币", text(main, R.id.tv_coins))
        // button_tx is hidden at a 0.00元 balance and shown once the balance reaches 0.80元.
        assertEquals(View.GONE, main.findViewById<Button>(R.id.button_tx).visibility)
        assertEquals("推荐", main.findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(0).text.toString())
        LocalBackend.waitFor("the first tab's recipes") { main.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 10 }

        // The newcomer package first; that done, the day's cash packet comes once a day.
        main.findViewById<View>(R.id.btn_award).performClick()
        // The award tap leads to two toasts: +0.30元 first, then +0.50元. The two together make the
        // 0.80元 balance checked below.
        LocalBackend.waitFor("both packets") { ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.showedToast("+0.30元dz_ddz_z"))
        assertEquals("+0.50元dz_ddz_z", ShadowToast.getTextOfLatestToast())
        LocalBackend.waitFor("the new balance") { text(main, R.id.tv_balance) == "0.80元" }
        assertEquals(View.VISIBLE, main.findViewById<Button>(R.id.button_tx).visibility)
    }

    @Test
    fun withRecommendOffTheFirstTabReadsHomeCooking() {
        // With is_recommend1 false, the first tab reads 家常菜 instead of 推荐.
        SpUtils.getInstance().put("is_recommend1", false)
        val main = open()
        assertEquals("家常菜", main.findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(0).text.toString())
    }
}
