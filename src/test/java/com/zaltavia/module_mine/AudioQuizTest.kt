/*
 * Robolectric tests run SkinAnswerMain2Fragment, the audio quiz, as the only tab of MainActivity.
 * setUp swaps RxJava's computation scheduler for the TestScheduler clock, so timed delays fire
 * only when a test calls advanceTimeBy. It runs io work on the trampoline so requests finish at
 * once, and end resets the plugins afterwards. quiz builds the main screen and returns the
 * fragment, whose audioUrl, playCount and mediaPlayer the tests read directly. The replay test
 * alternates clip playback on the looper with steps of the clock.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.fragment.SkinAnswerMain2Fragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.LocalBackend
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The audio quiz as a main-screen tab. */
@RunWith(RobolectricTestRunner::class)
class AudioQuizTest {
    /**
     * This clock drives every computation-scheduler delay, and nothing timed on it fires until
     * advanceTimeBy.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The trampoline runs io work on the calling thread straight away, so network replies
        // arrive before waitFor polls.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        LocalBackend.signInDevice()
        // key_answer_skin_num is reset to 0 so each test starts from the same stored value.
        SpUtils.getInstance().put("key_answer_skin_num", 0)
    }

    @After
    fun end() = RxJavaPlugins.reset()

    private fun quiz(): SkinAnswerMain2Fragment {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"答题","path":"/moduleMine/SkinAnswerMain2Fragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container) as SkinAnswerMain2Fragment
    }

    private fun SkinAnswerMain2Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The clip plays to its end. */
    private fun playThrough() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun theQuestionAudioReplaysSevenSecondsAfterEachEndFourPlaysInAll() {
        val page = quiz()
        LocalBackend.waitFor("the question") { page.audioUrl.isNotEmpty() }
        // In each round, once the clip ends, 6 s keep the same player and the seventh second
        // replaces it. Rounds 1 to 3 raise playCount to 3 and start three replays, so the play
        // after the loop is the fourth.
        repeat(3) { i ->
            playThrough()
            assertEquals(i + 1, page.playCount)
            val player = page.mediaPlayer
            clock.advanceTimeBy(6, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            assertSame(player, page.mediaPlayer)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            // check throws IllegalStateException naming the round if no new player was made.
            check(player !== page.mediaPlayer) { "replay ${i + 1} did not start" }
        }
        playThrough()
        assertEquals(4, page.playCount)
        val last = page.mediaPlayer
        // After the fourth play, even 30 s leave the player unchanged, so replays stop at four
        // plays in all.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(last, page.mediaPlayer)
    }

    @Test
    fun onlyARightAnswerCountsAndEachAnswerBringsTheNextQuestion() {
        val page = quiz()
        LocalBackend.waitFor("question 1") { page.text(R.id.tv_question).startsWith("第1题") }
        // Question 1 is the high tone: option 1.
        page.requireView().findViewById<View>(R.id.fl_answer1).performClick()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.iv_right1).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_next).performClick()
        LocalBackend.waitFor("question 2") { page.text(R.id.tv_question).startsWith("第2题") }
        assertEquals("1", page.text(R.id.tv_current_num))

        // A wrong option shows iv_error2 and the dialog's wrong-answer text, and the count stays
        // at 1 into question 3.
        page.requireView().findViewById<View>(R.id.fl_answer2).performClick()
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.iv_error2).visibility)
        assertEquals("回答错误", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_next).performClick()
        LocalBackend.waitFor("question 3") { page.text(R.id.tv_question).startsWith("第3题") }
        assertEquals("1", page.text(R.id.tv_current_num))
    }
}
