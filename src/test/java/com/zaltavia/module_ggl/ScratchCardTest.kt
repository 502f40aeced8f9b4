/*
 * Runs the scratch-card game screen end to end against the local backend, with native graphics so
 * the card's bitmaps and scratched coverage are really drawn. Before each test the device signs
 * in, the user id is stored and the server's error rate is set to 0; after each test the rate goes
 * back to 10. Each test opens the game through its route and builds GGLMainActivity from the
 * recorded intent. It waits for the loading layer to hide, then scratches the card with synthetic
 * swipes and asks it to reveal. The tests cover settling and the next deal, the video path when a
 * card hits the error rate, the full-screen ad code lookup, and the cover that takes touches when
 * no cards are left.
 */
package com.zaltavia.module_ggl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.valderia.AdSdkManager
import belvalin.dialog.SkinDialog
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_ggl.fragment.GglFragment
import com.zaltavia.module_ggl.view.NewScratchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.GglRoutes
import server.LocalBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScratchCardTest {
    /**
     * Filled in by signIn before every test; the same id keys GglRoutes.CARDS, where the tests
     * read and preset a user's cards.
     */
    private var userId = 0

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        val login = LocalBackend.signInDevice()
        userId = login.info.id
        TokenManager.saveUserID(userId)
        // Every card misses the error rate here, so its reveal goes on to the skin step.
        LocalBackend.server.errorRate = 0
    }

    @After
    fun restoreTheErrorRate() {
        // Sets the rate back to 10 after the 0 from signIn or the 100 from the video test, so
        // neither carries over to what runs next on the same server object.
        LocalBackend.server.errorRate = 10
    }

    /**
     * Alternates draining the main looper with a 25 ms real sleep, 20 times, about half a second
     * of sleep in all. Answers computed off the main thread post back only once that work ends,
     * and a single idle could run before they arrive.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * Every event shares one timestamp. The moves step 10 px along x from 0 to the view's width at
     * a fixed y, so one swipe scratches one horizontal band. settle then lets the coverage
     * measured on lift report back.
     */
    private fun swipe(view: View, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        for (x in 0..view.width step 10) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.width.toFloat(), y, 0))
        settle()
    }

    @Test
    fun theCardScratchedOpenIsSettledByTheServerAndTheNextCardIsDealt() {
        ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Under Robolectric, navigate only records the intent, so the activity is built from that
        // recorded intent and carries whatever the route put on it. visible() attaches the window
        // so the views get real sizes.
        val page = Robolectric.buildActivity(GGLMainActivity::class.java, intent).setup().visible().get() as AppCompatActivity
        val loading = page.findViewById<View>(R.id.layout_loading)
        LocalBackend.waitFor("the card") { loading.visibility == View.GONE }
        val cards = page.findViewById<TextView>(R.id.tv_free_cards)
        // A freshly signed-in user is expected to start with five free cards and a zero balance.
        assertEquals("剩余5张", cards.text.toString())
        assertEquals("0.00", page.findViewById<TextView>(R.id.tv_balance).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_back).visibility)

        val card = page.findViewById<NewScratchView>(R.id.nine_palace_view)
        // The card is drawn once into an off-screen bitmap of its own size before it is touched,
        // as every scratch in these tests does.
        card.draw(Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)))
        // Less than half scratched: asking to reveal leaves the card covered and unsettled.
        swipe(card, 0f)
        card.needRevealed()
        // A full second of looper time lets any reveal animation or callback run, so an unchanged
        // count shows the card really was not settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("剩余5张", cards.text.toString())

        scratchOpen(card)
        // Revealed: the skin step settles the first card at 1x; the server pays its amount.
        LocalBackend.waitFor("the settled card") { cards.text.toString() == "剩余4张" }
        val balance = page.findViewById<TextView>(R.id.tv_balance).text.toString()
        // The message carries the balance text so a failure shows what was read; the amount itself
        // comes from the server and is only required to be above zero.
        assertTrue("balance $balance", balance.toDouble() > 0)
        // The dialog shown after settling is the one whose coin flight later deals the next card.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The coin flight's end deals the next card (settling cleared the dealt one).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Dealing is read straight from the server's per-user array: the test waits until its
        // entry at index 1 is no longer 0.
        LocalBackend.waitFor("the next card") { GglRoutes.CARDS[userId]!![1] != 0 }
        // The second card's skin step goes through the skin dialog.
        LocalBackend.waitFor("the next card shown") { loading.visibility == View.GONE && card.width > 0 }
        scratchOpen(card)
        LocalBackend.waitFor("the skin dialog") { SkinDialog.getDialog()?.isShowing == true }
        // The count stays as after the first settle, because this card's skin step waits on the
        // dialog instead of settling.
        assertEquals("剩余4张", cards.text.toString())
    }

    @Test
    fun aCardThatHitsTheErrorRatePlaysAVideoInsteadOfTheSkinStep() {
        // At 100, every card hits the error rate, so the reveal takes the video path instead of
        // the skin step.
        LocalBackend.server.errorRate = 100
        // The ad SDK must be set up before the screen opens, because this path shows a video; the
        // arguments are passed as they stand.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        // Ad slot settings are read from SpUtils, so they are stored before the screen is built.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        // The ad slots as the start stores them: the full-screen video's under type 4.
        SpUtils.getInstance().put("short_video_interaction", """{"type_id":"4","styles":[]}""")
        // One card settled today: this card's skin step would be the skin dialog.
        GglRoutes.CARDS[userId] = intArrayOf(4, 0, 0)
        ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(GGLMainActivity::class.java, intent).setup().visible().get() as AppCompatActivity
        LocalBackend.waitFor("the card") { page.findViewById<View>(R.id.layout_loading).visibility == View.GONE }
        scratchOpen(page.findViewById(R.id.nine_palace_view))
        // A reward video shows over the screen until closed; a full-screen video without a code settles at once.
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        // When a reward video covers the screen, it is the content frame's second child, and that
        // overlay's second child is clicked as its close control. With no overlay the step is
        // skipped, which is the immediate-settle case.
        if (content.childCount > 1) ((content.getChildAt(1) as ViewGroup).getChildAt(1) as TextView).performClick()
        // Settled without the skin dialog, which would wait for its own video.
        LocalBackend.waitFor("the settled card") { page.findViewById<TextView>(R.id.tv_free_cards).text.toString() == "剩余3张" }
    }

    @Test
    fun theFullScreenVideoTakesTheCodeOfAStyleListedSecond() {
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("short_video_interaction", """{"type_id":"4","styles":[{"style_id":"12","ads":[{"ad_id":"1","code":"a"}]},{"style_id":"32","ads":[{"ad_id":"1","code":"b"}]}]}""")
        ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(GGLMainActivity::class.java, intent).setup().visible().get() as AppCompatActivity
        LocalBackend.waitFor("the card") { page.findViewById<View>(R.id.layout_loading).visibility == View.GONE }
        val fragment = page.supportFragmentManager.fragments.first { it is GglFragment }
        // loadFullScreenVideo is reached by reflection and made accessible, then invoked on the
        // GglFragment with 1. Int::class.java is the primitive int, which getDeclaredMethod needs
        // to match the parameter.
        GglFragment::class.java.getDeclaredMethod("loadFullScreenVideo", Int::class.java).apply { isAccessible = true }.invoke(fragment, 1)
        settle()
        // The placeholder video covers the screen, so the code was found and the ad loaded.
        assertEquals(2, page.findViewById<ViewGroup>(android.R.id.content).childCount)
    }

    @Test
    fun withNoCardLeftTheCoverTakesTheTouches() {
        // A zeroed array on the server makes the screen open with no cards left.
        GglRoutes.CARDS[userId] = intArrayOf(0, 0, 0)
        ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(GGLMainActivity::class.java, intent).setup().visible().get() as AppCompatActivity
        LocalBackend.waitFor("the card") { page.findViewById<View>(R.id.layout_loading).visibility == View.GONE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_no_cards).visibility)
        // The finger over the whole card, as the screen hands it on: nothing under the cover is scratched.
        val card = page.findViewById<NewScratchView>(R.id.nine_palace_view)
        card.draw(Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)))
        // Each band's swipe goes to the card's parent, so whatever covers the card there can
        // consume the touches first.
        for (y in 0..card.height step 40) swipe(card.parent as View, y.toFloat())
        card.needRevealed()
        // No reveal animation starts, so needRevealed found nothing scratched under the cover.
        assertNull(card.animation)
    }

    /**
     * Scratches horizontal bands every 40 px down the card, then asks it to reveal. The reveal
     * animation is stepped to its start and to 600 ms later, which ends any animation no longer
     * than that without waiting on the real clock, so the reveal callback can run.
     */
    private fun scratchOpen(card: NewScratchView) {
        card.draw(Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)))
        for (y in 0..card.height step 40) swipe(card, y.toFloat())
        card.needRevealed()
        card.animation?.let {
            it.getTransformation(SystemClock.uptimeMillis(), android.view.animation.Transformation())
            it.getTransformation(SystemClock.uptimeMillis() + 600, android.view.animation.Transformation())
        }
    }
}
