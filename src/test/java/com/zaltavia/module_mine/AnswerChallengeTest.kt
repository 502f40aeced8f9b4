/*
 * A Robolectric test runs the answer-challenge fragment as the only tab of MainActivity. signIn
 * points the app at LocalBackend, signs in a device and keeps that user's server record. It gives
 * media a 200 ms length, starts AdSdkManager and stores an ad_gromore entry with type_id 5, which
 * the reward video uses. The test opens a task, accepts its dialog, closes the video and then
 * waits for the server award and for the list to reload.
 */
package com.zaltavia.module_mine

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SpUtils
import app.valderia.AdSdkManager
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.AppServer
import server.LocalBackend
import java.util.concurrent.TimeUnit

/** The answer challenge as a main-screen tab; a task completes after its reward video. */
@RunWith(RobolectricTestRunner::class)
class AnswerChallengeTest {
    /**
     * This is the server's record of the signed-in user, read at the end to confirm the award was
     * credited.
     */
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        // Every data source reports a 200 ms length and no preparation delay, so videos can finish
        // within the looper's fake time.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        val token = LocalBackend.signInDevice().token
        user = LocalBackend.server.userOfToken(token)
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
    }

    @Test
    fun aTaskCompletesAfterItsRewardVideoAndTheListReloads() {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"挑战","path":"/moduleMine/AnswerChallengeFragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment sits in fl_container from the view module's R, not this module's.
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The wait needs both 3 adapter items and 3 laid-out children, because getChildAt(0) below
        // needs the row to exist as a view.
        LocalBackend.waitFor("the tasks") { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        val row = list.getChildAt(0)
        assertEquals("今日剩余3次", row.findViewById<TextView>(R.id.tv_count).text.toString())

        row.findViewById<View>(R.id.tv_go).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping iv_acquire in the task's dialog starts the reward video.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_acquire).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The reward video shows over the screen; closing it after the reward completes the task.
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The video is the last view added to content, and its child 1 is the close text.
        val video = content.getChildAt(content.childCount - 1) as ViewGroup
        (video.getChildAt(1) as TextView).performClick()
        // Advancing 1000 ms covers the 200 ms clip and lets the callbacks posted after closing
        // run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        LocalBackend.waitFor("the award") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_amount)?.text?.toString() == "0.10" }
        // The 0.10 shown in the dialog must match the server balance, with a 0.001 tolerance for
        // double rounding.
        assertEquals(0.10, user.taskBalance, 0.001)
        // After the reload, the first row's remaining count falls from 3 to 2 and its button reads
        // as completed.
        LocalBackend.waitFor("the reload") { (list.getChildAt(0)?.findViewById<TextView>(R.id.tv_count)?.text ?: "").toString() == "今日剩余2次" }
        assertEquals("已完成", list.getChildAt(0).findViewById<TextView>(R.id.tv_go).text.toString())
    }
}
