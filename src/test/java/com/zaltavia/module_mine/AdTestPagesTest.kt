/*
 * Robolectric tests cover the ad test screens, each opened by its ARouter path.
 * ARouterHelper.navigate only records an intent, which the test then builds into an activity. open
 * first runs AppInitializer.init and drains the main looper, so the ad SDKs are ready before the
 * page starts. texts walks the view tree and gathers every TextView string, so assertions can find
 * shown ads without knowing their layout. toast reads the latest toast text, or null when none was
 * shown.
 */
package com.zaltavia.module_mine

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.sound.ARouterHelper
import app.startup.AppInitializer
import com.zaltavia.module_mine.activity.AdTest8Activity
import com.zaltavia.module_mine.adapter.AdAdapter3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

/** The ad test screens, opened by their routes, with the stand-in ad SDKs. */
@RunWith(RobolectricTestRunner::class)
class AdTestPagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The ad SDKs start as at the app's start, then the page opens by its route. */
    private fun open(path: String): Activity {
        // This setup comes before navigate, so the page's ad calls find the SDKs started.
        AppInitializer.init()
        idle()
        ARouterHelper.navigate(path)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Class.forName turns the recorded component name into the class to build, so any routed
        // page works; the cast is unchecked. The idle afterwards lets ad callbacks posted during
        // setup run.
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle()
        return page
    }

    /**
     * The walk is depth first: a TextView gives its own text, a ViewGroup joins its children's
     * lists in child order, and any other view gives nothing. A FrameLayout holding a title
     * TextView and a "×" TextView yields those two strings in that order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun gdtNativeTestFillsItsFiveGridsWithTenAdsEach() {
        // Unlike open, no AppInitializer.init runs before this page is built.
        ARouterHelper.navigate("/moduleMine/AdTest8Activity")
        val page = Robolectric.buildActivity(AdTest8Activity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // withIndex pairs each grid with 0 to 4, so grid i expects its first title to end in slot
        // number i + 1: recycler1 expects YOUR_POS_ID_1 and recycler5 expects YOUR_POS_ID_5.
        for ((i, id) in listOf(R.id.recycler1, R.id.recycler2, R.id.recycler3, R.id.recycler4, R.id.recycler5).withIndex()) {
            val adapter = page.findViewById<RecyclerView>(id).adapter as AdAdapter3
            assertEquals(10, adapter.data.size)
            assertEquals("广告 YOUR_POS_ID_${i + 1}", adapter.data[0].title)
        }
    }

    @Test
    fun oneTapShowsTheInterstitialsOfAllFourNetworks() {
        val page = open("/moduleMine/AdTestActivity")
        // One click on btn10 shows every interstitial, and after idling each title sits somewhere
        // under the content view.
        page.findViewById<View>(R.id.btn10).performClick()
        idle()
        val shown = texts(page.findViewById(android.R.id.content))
        // CSJ full-screen video, GDT, Kuaishou and Baidu interstitials, each with its slot code.
        for (ad in listOf("广告 948805008", "广告 5053245603136898", "广告 9533000045", "广告 8139463")) {
            // The message holds every text found, so a failure shows what was on screen.
            assertTrue("$ad in $shown", ad in shown)
        }
    }

    @Test
    fun eachAdShowsAfterItsEcpmDialogAndToastsTheEcpmItReports() {
        val page = open("/moduleMine/AdTestNewActivity")
        val content = page.findViewById<ViewGroup>(android.R.id.content)

        // A reward video: the dialog has the eCPM known before showing (none yet), then shows the ad.
        page.findViewById<View>(R.id.btn1_6).performClick()
        idle()
        // The dialog's message shows the eCPM known before showing, and its positive button goes
        // on to show the ad.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("ecpm：0", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("广告 CSJ_REWARD_VIDEO_CODE_ID" in texts(content))
        assertEquals("广告展示时的ecpm：100", toast())
        // The ad view is the last child added to content, and its second child is the close
        // control; closing toasts the eCPM again.
        content.getChildAt(content.childCount - 1).let { ad -> (ad as ViewGroup).getChildAt(1).performClick() }
        assertEquals("广告关闭时的ecpm：100", toast())

        // A feed ad: the page places it once the dialog hands it back; it reports its eCPM when shown.
        page.findViewById<View>(R.id.btn1_8).performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The feed ad lands inside fl_gromore as its title followed by a "×" close text.
        assertEquals(listOf("广告 GROMORE_FEED_CODE_ID", "×"), texts(page.findViewById<FrameLayout>(R.id.fl_gromore)))
        assertEquals("广告展示时的ecpm：100", toast())
    }
}
