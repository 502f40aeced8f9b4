/*
 * Plays the guess-idiom games as the main screen's single tab against LocalBackend, with a
 * signed-in device user whose coins the tests read straight from the server record. Each test puts
 * one navigation entry whose path picks the game fragment, then builds MainActivity and idles.
 * Each row of the question file holds two idioms and a string of wrong-option characters. A row is
 * matched to the screen when all of its wrong characters are among the four options shown. The
 * right option is the first character of the first idiom that also occurs in the second. Results
 * are checked through a stored counter, dialogs, on-screen counts, coins and the characters drawn
 * on the board.
 */
package com.zaltavia.game_guess_idiom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.game_guess_idiom.activity.IdiomInterpretationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyCanvas
import server.AppServer
import server.LocalBackend

/** The guess-idiom games, the plain one too, as main-screen tabs, played against the server. */
@RunWith(RobolectricTestRunner::class)
class GuessIdiomTabTest {
    private lateinit var main: MainActivity
    /**
     * The server-side record of the signed-in user. Its coins change when the server pays a round,
     * so tests compare the value before and after a round.
     */
    private lateinit var user: AppServer.User

    @Before
    fun setUp() {
        // Points the app at the local server before signing in, so the login and every later
        // request go there.
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        // The saved user id and the user found by the login token both come from this one device
        // login.
        val login = LocalBackend.signInDevice()
        TokenManager.saveUserID(login.info.id)
        user = LocalBackend.server.userOfToken(login.token)
    }

    /** Opens the main screen with the game of this route path as its tab. */
    private fun open(path: String) {
        // A one-entry navigation list makes the given fragment the only tab. The path is
        // interpolated straight into the JSON.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"猜成语","path":"$path"}]"""
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    /**
     * Looks up tv_answer1 to tv_answer4 by name on every read, so the list always holds the views
     * currently on screen.
     */
    private val options get() = (1..4).map { main.findViewById<TextView>(main.resources.getIdentifier("tv_answer$it", "id", main.packageName)) }

    /** The server's questions: the two idioms and the wrong options. */
    private val questions = javaClass.classLoader!!.getResource("server/guess-idioms.tsv")!!.readText().lines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split("\t") }

    /** The shared character of the two idioms is the right option. */
    private val rightOptions = questions.associate { (a, b, wrong) -> wrong to a.first { c -> c in b }.toString() }

    /** Waits for the next question (its options differ from the last), then picks the right or a wrong option. */
    private fun answer(right: Boolean, last: List<String>): List<String> {
        // Waiting until the options differ from the previous ones stops a test from answering the
        // same question twice before the next one arrives.
        LocalBackend.waitFor("a question") { options[0].text.isNotEmpty() && options.map { it.text.toString() } != last }
        val shown = options.map { it.text.toString() }
        // single() needs exactly one row whose wrong characters are all shown, and it fails on
        // none or several. For right=true the click goes to the parent of the option equal to the
        // shared character; for false, to the parent of the first other option.
        val correct = rightOptions.entries.single { (wrong, _) -> wrong.all { it.toString() in shown } }.value
        (options.first { (it.text.toString() == correct) == right }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun aWrongAnswerOffersTheInterpretationAndTheCountsFollowEachAnswer() {
        open("/moduleGameGuessIdiom/GuessIdiomSkin4Fragment")
        val first = answer(right = false, last = emptyList())
        // One wrong answer must leave the stored error count at 1.
        val errors: Int = SpUtils.getInstance().get("answer_skin_error_num", 0)
        assertEquals(1, errors)
        val wrong = ShadowDialog.getLatestDialog()
        wrong.findViewById<View>(R.id.ll_watch)!!.performClick()
        assertFalse(wrong.isShowing)
        // The interpretation screen shows the round's two idioms; closed, it gives way to the next question.
        val opened = shadowOf(main).nextStartedActivityForResult
        // The interpretation screen is started for a result, and the test expects request code
        // 512.
        assertEquals(512, opened.requestCode)
        val screen = Robolectric.buildActivity(IdiomInterpretationActivity::class.java, opened.intent).setup().get()
        val (a, b) = questions.single { (_, _, wrong) -> wrong.all { it.toString() in first } }
        // The two idioms are compared as sets, because the test does not fix which view holds
        // which idiom.
        assertEquals(setOf(a, b), setOf(R.id.tv_idiom1, R.id.tv_idiom2).map { screen.findViewById<TextView>(it).text.toString() }.toSet())
        screen.onBackPressed()
        assertTrue(screen.isFinishing)

        // Passing the first round's options makes answer() wait for a new question before it
        // clicks.
        answer(right = true, last = first)
        val rightDialog = ShadowDialog.getLatestDialog()
        assertTrue(rightDialog.isShowing)
        // The right-answer dialog has no ll_watch, unlike the wrong-answer dialog.
        assertEquals(null, rightDialog.findViewById<View>(R.id.ll_watch))
        rightDialog.findViewById<View>(R.id.iv_close)!!.performClick()
        // One right and one wrong answer give 1 out of 2, shown as 50%.
        LocalBackend.waitFor("the next question's counts") { text(R.id.tv_rate) == "50%" }
        assertEquals("1", text(R.id.tv_right_num))
        assertEquals("1", text(R.id.tv_error))
    }

    @Test
    fun theSkinGameMarksTheChosenRowAndMovesOnByItself() {
        open("/moduleGameGuessIdiom/GuessIdiomSkinFragment")
        val first = answer(right = true, last = emptyList())
        // The loading view must be hidden once the answer has been sent.
        assertEquals(View.GONE, main.findViewById<View>(R.id.loading_view).visibility)
        // The next question comes 1.5 s after the answer, with the counts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        answer(right = false, last = first)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        LocalBackend.waitFor("the counts") { text(R.id.tv_rate) == "50%" }
        assertEquals("1", text(R.id.tv_right_num))
        assertEquals("1", text(R.id.tv_error))
    }

    @Test
    fun aSecondTapBeforeTheRoundIsSettledPaysNoMore() {
        open("/moduleGameGuessIdiom/GuessIdiomFragment")
        LocalBackend.waitFor("a question") { options[0].text.isNotEmpty() }
        val shown = options.map { it.text.toString() }
        // The second click comes straight after the first, before the round is settled.
        val right = options.single { it.text.toString() == rightOptions.entries.single { (w, _) -> w.all { c -> c.toString() in shown } }.value }
        val coins = user.coins
        right.performClick()
        right.performClick()
        LocalBackend.waitFor("the right answer's dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.iv_close) != null }
        // The real sleep gives any second payment request time to reach the server, so an extra
        // payment would show in the coin check.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // A right round pays exactly 10 coins, so a doubled payment would fail this check.
        assertEquals(coins + 10, user.coins)
    }

    /** The characters the board draws: the idioms' cells and the blank's input. */
    private fun board(): List<String> {
        // A fresh 315 by 315 canvas records only the text drawn by this one draw of the board, and
        // the shadow lists those text calls in order.
        val canvas = Canvas(Bitmap.createBitmap(315, 315, Bitmap.Config.ARGB_8888))
        main.findViewById<View>(R.id.idiom_view).draw(canvas)
        val shadow = Shadow.extract<ShadowLegacyCanvas>(canvas)
        return (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text }
    }

    @Test
    fun thePlainGameFillsTheBlankAndPaysARightRoundOnly() {
        open("/moduleGameGuessIdiom/GuessIdiomFragment")
        LocalBackend.waitFor("a question") { options[0].text.isNotEmpty() }
        val shown = options.map { it.text.toString() }
        val (a, b) = questions.single { (_, _, wrong) -> wrong.all { it.toString() in shown } }
        // The expected board holds each idiom without the first occurrence of the shared
        // character, split into single characters and sorted. For example, "ABCD" and "EFAG"
        // sharing "A" give B, C, D, E, F, G. Empty texts drawn for the blank are dropped before
        // comparing.
        val shared = a.first { it in b }.toString()
        // Both idioms on the board, their shared character left blank.
        assertEquals((a.replaceFirst(shared, "") + b.replaceFirst(shared, "")).map { it.toString() }.sorted(),
            board().filter { it.isNotEmpty() }.sorted())

        val coins = user.coins
        options.single { it.text.toString() == shared }.performClick()
        // Choosing the shared character makes the board draw it in the blank.
        assertTrue(shared in board())
        LocalBackend.waitFor("the right answer's dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.iv_close) != null }
        assertEquals(coins + 10, user.coins)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close)!!.performClick()

        LocalBackend.waitFor("the next question") { options.map { it.text.toString() } != shown }
        val next = options.map { it.text.toString() }
        val right = rightOptions.entries.single { (w, _) -> w.all { it.toString() in next } }.value
        options.first { it.text.toString() != right }.performClick()
        LocalBackend.waitFor("the wrong answer's dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_watch) != null }
        // The wrong round leaves the coins where the right round put them, so only the right round
        // was paid.
        assertEquals(coins + 10, user.coins)
    }
}
