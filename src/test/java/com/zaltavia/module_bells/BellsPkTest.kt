/*
 * Plays the bells PK screen with time under test control. RxJava's computation scheduler is
 * replaced by a TestScheduler that the tests advance to run a round out, io work runs on the
 * calling thread, and main-looper delays are run by idling Robolectric's looper clock. Setup signs
 * in, opens the screen from its route and taps random matching, then idles past the three-second
 * wait. Answers are picked from the activity's rightAnswer. Results are read from the score text
 * and from the result pop-up's picture. tearDown resets the RxJava hooks so other tests get the
 * usual schedulers.
 */
package com.zaltavia.module_bells

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.sound.ARouterHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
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
import server.LocalBackend
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The ringtone PK (with its result pop-ups), 10 rounds of 10 points; 90 or more wins. */
@RunWith(RobolectricTestRunner::class)
class BellsPkTest {
    private val clock = TestScheduler()
    private lateinit var pk: Skin4BellsPkActivity

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        signIn()
        // The handlers are set before the activity is built, so timers it starts on the
        // computation scheduler use the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ARouterHelper.navigate("/moduleCoreBells/Skin4BellsPkActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        pk = Robolectric.buildActivity(Skin4BellsPkActivity::class.java, intent).setup().get()
        // Matching takes three seconds, then the first round starts.
        pk.findViewById<View>(R.id.fl_random).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        // The answer row being visible shows that the first round has begun.
        assertEquals(View.VISIBLE, pk.findViewById<View>(R.id.ll_answer).visibility)
    }

    /** The screen asks for the signed-in user's name and head. */
    private fun signIn() {
        LocalBackend.signInDevice()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun answer(right: Boolean) {
        // A wrong slot is the next of the three, wrapping around: 1 gives 2, 2 gives 3 and 3 gives
        // 1, so it never equals rightAnswer.
        val slot = if (right) pk.rightAnswer else pk.rightAnswer % 3 + 1
        pk.findViewById<View>(pk.resources.getIdentifier("fl_answer$slot", "id", pk.packageName)).performClick()
        // 1.5 s of looper time covers the pause before the next round's question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    }

    /** The result pop-up's picture, as the image loader was asked for it. */
    private fun resultPicture(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val bg = dialog.findViewById<ImageView>(R.id.iv_bg)!!
        // The test reads the tag Glide left on the view as text and looks for the picture's file
        // name in it.
        return bg.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
    }

    @Test
    fun aTimedOutRoundScoresNothingAndNinetyStillWins() {
        // Round 1 runs out: no points, the next round comes a second later.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(2, pk.questionIndex)
        repeat(9) { answer(right = true) }
        assertEquals("90", pk.findViewById<TextView>(R.id.tv_sum1).text.toString())
        // The picture text is also the failure message, so a failed check shows what was loaded.
        assertTrue(resultPicture(), "2-pkwin.png" in resultPicture())
    }

    @Test
    fun aSecondTapOnTheAnswerScoresOnceAndLoadsOneQuestion() {
        val slot = pk.findViewById<View>(pk.resources.getIdentifier("fl_answer${pk.rightAnswer}", "id", pk.packageName))
        slot.performClick()
        slot.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("10", pk.findViewById<TextView>(R.id.tv_sum1).text.toString())
        // Index 2 rather than 3 shows that the second tap loaded no extra question.
        assertEquals(2, pk.questionIndex)
    }

    @Test
    fun twoWrongAnswersLose() {
        answer(right = false)
        answer(right = false)
        repeat(8) { answer(right = true) }
        assertEquals("80", pk.findViewById<TextView>(R.id.tv_sum1).text.toString())
        // Eight right rounds give 80, below the 90 needed, so the losing picture shows.
        assertTrue(resultPicture(), "2-pkshibai.png" in resultPicture())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close)!!.performClick()
        // Closing the losing pop-up finishes the PK screen.
        assertTrue(pk.isFinishing)
    }
}
