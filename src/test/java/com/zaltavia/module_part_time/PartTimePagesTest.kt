/*
 * Drives the part-time pages: an offer list, an article list, a messages hub, a mine tab and a
 * community home. Most pages come up as the only main-screen tab through a one-entry navigation
 * config. Rows are tapped after forcing a layout, and each tap's started intent is checked or used
 * to build the next activity. nextStarted pops recorded intents one at a time, so each tap must be
 * followed by exactly one read, in the same order.
 */
package com.zaltavia.module_part_time

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import android.widget.TextView
import app.game.base.service.provider.ModuleProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.sound.ARouterHelper
import com.zaltavia.module_part_time.adapter.Skin4PartTimeInformationClickListener
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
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
import org.robolectric.shadows.ShadowDialog
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class PartTimePagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * Each call removes the intent it returns, so two taps followed by one read would check the
     * first tap's intent.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theOfferListOpensTheOfferPickedByItsTitle() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The route resolves to a ModuleProvider whose fragment is added into a plain
        // FragmentActivity, not into MainActivity.
        val page = (ARouterHelper.navigation("/Modulecore_Part_Time/Skin4PartTimeFragment") as ModuleProvider).fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("热门推荐", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler)
        // RecyclerView creates and binds view holders only during layout; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        // Position 1 is the second of the three offers; the detail page is chosen by its title,
        // shown as 商场活动促销员.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val intent = nextStarted()
        assertEquals(Skin4_Part_Time_DetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(Skin4_Part_Time_DetailActivity::class.java, intent).setup().get()
        assertEquals("商场活动促销员", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tv_content).text.toString().contains("日结 150 元"))
    }

    @Test
    fun anArticleOpensTheArticleOfItsTitle() {
        // The item carries only a title. The listener is driven directly with a throwaway View, so
        // no list or adapter takes part.
        val item = Skin4PartTimeInformationData().apply { title = "学生兼职如何签协议" }
        Skin4PartTimeInformationClickListener(item).onClick(View(RuntimeEnvironment.getApplication()))
        val intent = nextStarted()
        val detail = Robolectric.buildActivity(Skin4_Part_Time_Information_DetailActivity::class.java, intent).setup().get()
        assertEquals("学生兼职如何签协议", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tv_content).text.toString().contains("双方各执一份"))
    }

    /**
     * Writes a one-entry navigation config and opens MainActivity, so the given route becomes the
     * only tab shown.
     */
    private fun tab(path: String): FragmentActivity {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"兼职","path":"$path"}]"""
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun aSideJobArticleOpensAsAWebPage() {
        val main = tab("/Modulecore_Part_Time/Part_Time_AvocationFragment")
        // The tab fills in after the backend answers, so the loop waits until its recycler is in
        // the view tree.
        LocalBackend.waitFor("the article list") { main.findViewById<RecyclerView>(R.id.recycler) != null }
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        val page = Robolectric.buildActivity(Part_Time_WebActivity::class.java, nextStarted()).setup().get()
        assertEquals("详情", page.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // loadDataWithBaseURL is recorded by the WebView shadow; the article HTML is loaded as
        // data, not from a URL.
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("多管齐下"))
    }

    @Test
    fun theMessagesHubOpensEachOfItsFourPages() {
        val main = tab("/Modulecore_Part_Time/Part_Time_AvocationPrivateLetterFragment")
        LocalBackend.waitFor("the messages hub") { main.findViewById<View>(R.id.btn_assistant) != null }
        // Each pair holds a hub button and the activity it must start; the loop taps each in turn
        // and reads one intent per tap.
        val pages = listOf(R.id.btn_at_i to Part_Time_At_MineActivity::class.java, R.id.btn_comment to Part_Time_CommentActivity::class.java,
            R.id.btn_dianzan to Part_Time_ZanActivity::class.java, R.id.btn_assistant to Part_Time_OfficialAssistantActivity::class.java)
        for ((button, page) in pages) {
            main.findViewById<View>(button).performClick()
            assertEquals(page.name, nextStarted().component!!.className)
        }
    }

    @Test
    fun theMineTabSignsInOnceAndOpensItsPages() {
        val main = tab("/Modulecore_Part_Time/Part_Time_MineFragment")
        LocalBackend.waitFor("the mine tab") { main.findViewById<View>(R.id.btnLogin) != null }
        val name = main.findViewById<TextView>(R.id.tvName)
        // Before sign-in the name shows the guest prefix 游客：.
        assertTrue(name.text.startsWith("游客："))
        main.findViewById<View>(R.id.btnLogin).performClick()
        // The sign-in goes through the backend; the loop waits until the guest prefix is gone.
        LocalBackend.waitFor("the WeChat sign-in") { !name.text.startsWith("游客：") }
        val id = main.findViewById<TextView>(R.id.tvId).text.toString()
        assertTrue(id.startsWith("id："))
        // Signed in, the prompt is gone: another tap starts no second sign-in.
        name.text = "x"
        main.findViewById<View>(R.id.btnLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("x", name.text.toString())

        main.findViewById<View>(R.id.btn_fenshi).performClick()
        val empty = Robolectric.buildActivity(Part_time_EmptyActivity::class.java, nextStarted()).setup().get()
        assertEquals("粉丝", empty.findViewById<TextView>(R.id.tv_title).text.toString())
        main.findViewById<View>(R.id.btn_sharing_center).performClick()
        // The sharing center shows a level check toast instead of opening a page.
        assertEquals("该功能需要LV3才能使用，您当前的等级为LV1!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCommunityHomeShowsTheIdeasWhoseLikeTogglesAndPublishes() {
        val main = tab("/Modulecore_Part_Time/HomeFragment")
        LocalBackend.waitFor("the ideas tab") { main.findViewById<RecyclerView>(R.id.recycler) != null }
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(4, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("学生党阿杰", row.findViewById<TextView>(R.id.item_name).text.toString())
        assertEquals("320", row.findViewById<TextView>(R.id.item_dianzan).text.toString())
        row.findViewById<View>(R.id.ll_dianzan).performClick()
        // The like changes the adapter's data; a fresh layout rebinds row 1 so its count is read
        // from the new state: 320, then 321, then 320 again.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val liked = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("321", liked.findViewById<TextView>(R.id.item_dianzan).text.toString())
        liked.findViewById<View>(R.id.ll_dianzan).performClick()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("320", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.item_dianzan).text.toString())

        main.findViewById<View>(R.id.btn_publish).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_publish).performClick()
        // Publishing closes the dialog and reports the content as under review.
        assertFalse(dialog.isShowing)
        assertEquals("发布成功，内容审核中", ShadowToast.getTextOfLatestToast())
    }
}
