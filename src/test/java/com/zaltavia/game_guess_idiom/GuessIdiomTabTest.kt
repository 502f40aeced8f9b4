package com.zaltavia.game_guess_idiom

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import app.text.coder.MD5Coder
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import okhttp3.MediaType
import okhttp3.RequestBody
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
import org.robolectric.shadows.ShadowLog
import server.LocalBackend

/** I1 (with J53 and J55): the skin-4 guess-idiom game as a main-screen tab, played against the server. */
@RunWith(RobolectricTestRunner::class)
class GuessIdiomTabTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        val json = RetrofitManager.getInstance().getParams(mapOf("android_id" to "idiom-tab-" + System.nanoTime()))
        val login = RetrofitManager.getInstance().commonService
            .deviceLogin(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .blockingFirst().data
        TokenManager.saveToken(login.token)
    }

    /** Opens the main screen with the game of this route path as its tab. */
    private fun open(path: String) {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"猜成语","path":"$path"}]"""
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private val options get() = (1..4).map { main.findViewById<TextView>(main.resources.getIdentifier("tv_answer$it", "id", main.packageName)) }

    /** The server's questions: the shared character of the two idioms is the right option. */
    private val rightOptions = javaClass.classLoader!!.getResource("server/guess-idioms.tsv")!!.readText().lines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split("\t") }
        .associate { (a, b, wrong) -> wrong to a.first { c -> c in b }.toString() }

    /** Waits for the next question (its options differ from the last), then picks the right or a wrong option. */
    private fun answer(right: Boolean, last: List<String>): List<String> {
        LocalBackend.waitFor("a question") { options[0].text.isNotEmpty() && options.map { it.text.toString() } != last }
        val shown = options.map { it.text.toString() }
        val correct = rightOptions.entries.single { (wrong, _) -> wrong.all { it.toString() in shown } }.value
        (options.first { (it.text.toString() == correct) == right }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun aWrongAnswerOffersTheInterpretationAndTheCountsFollowEachAnswer() {
        open("/moduleGameGuessIdiom/GuessIdiomSkin4Fragment")
        val first = answer(right = false, last = emptyList())
        val errors: Int = SpUtils.getInstance().get("answer_skin_error_num", 0)
        assertEquals(1, errors)
        val wrong = ShadowDialog.getLatestDialog()
        wrong.findViewById<View>(R.id.ll_watch)!!.performClick()
        assertFalse(wrong.isShowing)
        // The interpretation screen is not in this code: the router is asked for it and finds no route.
        assertTrue(ShadowLog.getLogsForTag("ARouter").any { "/moduleGameGuessIdiom/idiomInterpretationActivity" in it.msg })

        answer(right = true, last = first)
        val rightDialog = ShadowDialog.getLatestDialog()
        assertTrue(rightDialog.isShowing)
        assertEquals(null, rightDialog.findViewById<View>(R.id.ll_watch))
        rightDialog.findViewById<View>(R.id.iv_close)!!.performClick()
        LocalBackend.waitFor("the next question's counts") { text(R.id.tv_rate) == "50%" }
        assertEquals("1", text(R.id.tv_right_num))
        assertEquals("1", text(R.id.tv_error))
    }

    @Test
    fun theSkinGameMarksTheChosenRowAndMovesOnByItself() {
        open("/moduleGameGuessIdiom/GuessIdiomSkinFragment")
        val first = answer(right = true, last = emptyList())
        assertEquals(View.GONE, main.findViewById<View>(R.id.loading_view).visibility)
        // The next question comes 1.5 s after the answer, with the counts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        answer(right = false, last = first)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        LocalBackend.waitFor("the counts") { text(R.id.tv_rate) == "50%" }
        assertEquals("1", text(R.id.tv_right_num))
        assertEquals("1", text(R.id.tv_error))
    }
}
