package com.zaltavia.module_ggl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.sound.ARouterHelper
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_ggl.view.NewScratchView
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private var userId = 0

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        val json = RetrofitManager.getInstance().getParams(mapOf("android_id" to "ggl-" + System.nanoTime()))
        val login = RetrofitManager.getInstance().commonService
            .deviceLogin(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .blockingFirst().data
        TokenManager.saveToken(login.token)
        userId = login.info.id
        TokenManager.saveUserID(userId)
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun swipe(view: NewScratchView, y: Float) {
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
        val page = Robolectric.buildActivity(GGLMainActivity::class.java, intent).setup().visible().get() as AppCompatActivity
        val loading = page.findViewById<View>(R.id.layout_loading)
        LocalBackend.waitFor("the card") { loading.visibility == View.GONE }
        val cards = page.findViewById<TextView>(R.id.tv_free_cards)
        assertEquals("剩余5张", cards.text.toString())
        assertEquals("0.00", page.findViewById<TextView>(R.id.tv_balance).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_back).visibility)

        val card = page.findViewById<NewScratchView>(R.id.nine_palace_view)
        card.draw(Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)))
        // Less than half scratched: asking to reveal leaves the card covered and unsettled.
        swipe(card, 0f)
        card.needRevealed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("剩余5张", cards.text.toString())

        for (y in 0..card.height step 20) swipe(card, y.toFloat())
        card.needRevealed()
        card.animation?.let {
            it.getTransformation(SystemClock.uptimeMillis(), android.view.animation.Transformation())
            it.getTransformation(SystemClock.uptimeMillis() + 600, android.view.animation.Transformation())
        }
        // Revealed: the skin step settles the card at 1x; the server pays its amount.
        LocalBackend.waitFor("the settled card") { cards.text.toString() == "剩余4张" }
        val balance = page.findViewById<TextView>(R.id.tv_balance).text.toString()
        assertTrue("balance $balance", balance.toDouble() > 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The coin flight's end deals the next card (settling cleared the dealt one).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        LocalBackend.waitFor("the next card") { GglRoutes.CARDS[userId]!![1] != 0 }
    }
}
