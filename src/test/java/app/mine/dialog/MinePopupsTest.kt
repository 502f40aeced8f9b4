/*
 * Exercises the mine module's popups on a FragmentActivity, through their static show calls or
 * through an AnyLayer dialog with a binder, and reads the newest dialog through ShadowDialog. Time
 * moves only when the main looper is idled. That is how the self-closing promo images and the
 * delayed close buttons are reached. One inner listener serves all three ad popups and puts a
 * plain view into fl_container, so the ad slot is filled without an ad SDK. events keeps the
 * callbacks in order.
 */
package app.mine.dialog

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.text.ClickGuard
import com.zaltavia.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import per.goweii.anylayer.AnyLayer
import java.util.concurrent.TimeUnit

/** Rank popups, promo images, native-ad reward popups, go earn, change avatar: each through its host. */
@RunWith(RobolectricTestRunner::class)
class MinePopupsTest {
    private lateinit var activity: FragmentActivity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // ClickGuard is reset so click state from an earlier test does not affect the taps here.
        ClickGuard.reset()
    }

    /**
     * Always the newest dialog; a popup shown over an earlier one becomes the one read.
     */
    private val shown: Dialog get() = ShadowDialog.getLatestDialog()
    private fun view(id: Int) = shown.findViewById<View>(id)!!
    /**
     * Moves the main looper forward by the given number of seconds, so posted delays run.
     */
    private fun later(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    @Test
    fun rankPopupsShowTheLevelAndClose() {
        RankDialog.showRankDialog(activity)
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
        // The level binder fills tv_rank from the level string: "3" ends in LV3.
        AnyLayer.dialog(activity).contentView(R.layout.dialog_rank_level).bindData(RankDialogBinder(activity, "3")).show()
        assertEquals("当前等级  LV3", (view(R.id.tv_rank) as TextView).text.toString())
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
    }

    @Test
    fun promoImagesCloseThemselvesAfterAMomentOrByTheirButton() {
        PromoDialog.show(activity, object : PromoDialog.PromoCloseCallback {
            override fun onClose() { events += "dt4" }
        })
        // After one second the promo is still up; after the second second it is gone. So it closes
        // itself within that window, and its callback fires then.
        later(1)
        assertTrue(shown.isShowing)
        later(1)
        assertFalse(shown.isShowing)
        PromoDialogV3.show(activity, object : PromoDialogV3.PromoCloseCallbackV3 {
            override fun onClose() { events += "pk3" }
        })
        // The V3 promo is still showing after two seconds and is closed by its button.
        later(2)
        assertTrue(shown.isShowing)
        view(R.id.iv_close).performClick()
        ImageDialog.show(activity, object : ImageDialog.CloseListener {
            override fun onClose() { events += "pk2" }
        })
        view(R.id.iv_close).performClick()
        assertEquals(listOf("dt4", "pk3", "pk2"), events)
    }

    /**
     * Fills only fl_container in showNativeExpress and leaves the other three frames untouched.
     */
    private inner class AdListener : AdDialog.Listener, AdRandom.Listener, AdClose.Listener {
        override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
            fl_container.removeAllViews()
            fl_container.addView(View(activity))
        }
        override fun close() { events += "close" }
        override fun complete() { events += "complete" }
    }

    @Test
    fun adRewardPopupShowsItsCloseAfterThreeSecondsAndReportsAcquireAndClose() {
        AdDialog.show(activity, AdListener())
        // The popup shows the amount 50, and fl_container holds exactly the one view the listener
        // added.
        assertEquals("50", (view(R.id.tv_amount) as TextView).text.toString())
        assertEquals(1, (view(R.id.fl_container) as FrameLayout).childCount)
        assertEquals(View.INVISIBLE, view(R.id.iv_close).visibility)
        later(3)
        assertEquals(View.VISIBLE, view(R.id.iv_close).visibility)
        // Two taps on acquire leave a single "complete" in events.
        view(R.id.iv_acquire).performClick()
        view(R.id.iv_acquire).performClick()
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
        assertEquals(listOf("complete", "close"), events)
    }

    @Test
    fun randomCloseCountsAsAcquireOnlyWithinTheThreshold() {
        // With 100, a tap on close calls complete and the popup stays up.
        AdRandom.show(activity, 100, AdListener())
        view(R.id.iv_close).performClick()
        assertTrue(shown.isShowing)
        // With -1, a tap on close calls close and the popup goes.
        AdRandom.show(activity, -1, AdListener())
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
        AdClose.show(activity, AdListener())
        view(R.id.iv_close).performClick()
        // The third entry is AdClose's close.
        assertEquals(listOf("complete", "close", "close"), events)
    }

    @Test
    fun goEarnClosesTheLayerAndTellsTheListener() {
        // The earn button closes the layer and then calls onGoEarnClick.
        AnyLayer.dialog(activity).contentView(R.layout.dialog_go_earn).bindData(GoEarnBinder(object : GoEarnListener {
            override fun onGoEarnClick() { events += "earn" }
        })).show()
        view(R.id.tv_go_earn).performClick()
        assertFalse(shown.isShowing)
        assertEquals(listOf("earn"), events)
    }

    @Test
    fun changeAvatarOpensThePictureChooser() {
        // The image address is only passed in; the button's label and what it starts are what get
        // checked.
        HeadImageHelper.show(activity, "http://img.example/head.png")
        assertEquals("更换头像", (view(R.id.tv_change_head) as TextView).text.toString())
        view(R.id.tv_change_head).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        assertEquals("image/*", started.intent.type)
    }
}
