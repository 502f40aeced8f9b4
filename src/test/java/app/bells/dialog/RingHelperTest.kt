/*
 * Checks RingHelper. Choosing call in the setting sheet downloads the ring to Rings/<name>.mp3
 * under the app's external files and sets it as the default ringtone; this finishes off the test
 * thread, so the test polls with LocalBackend.waitFor. A later downloadRing for an existing
 * non-empty file sets that file without downloading, while an empty file is downloaded again.
 */
package app.bells.dialog

import android.app.Activity
import android.media.RingtoneManager
import android.provider.Settings
import android.view.View
import com.zaltavia.module_bells.R
import com.zaltavia.module_bells.data.BellsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.LocalBackend
import java.io.File

/** A ring chosen in the setting sheet is downloaded from the ring host and set. */
@RunWith(RobolectricTestRunner::class)
class RingHelperTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Reads the current default ring of the given type.
     */
    private fun ring(type: Int) = RingtoneManager.getActualDefaultRingtoneUri(activity, type)

    @Test
    fun aChosenRingIsDownloadedSetAndLaterReused() {
        RingHelper().showSettingDialog(activity, BellsData("夜曲", "ringres/yequ.mp3"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_set_call)!!.performClick()
        val file = File(activity.getExternalFilesDir("Rings"), "夜曲.mp3")
        LocalBackend.waitFor("the ring set") { ring(RingtoneManager.TYPE_RINGTONE) != null }
        // The written file starts with the RIFF header, so the body was saved from its first byte.
        assertEquals("RIFF", String(file.readBytes().copyOf(4)))

        // Already downloaded: set again from the file as it is, with no download.
        file.writeText("kept")
        assertNull(ring(RingtoneManager.TYPE_ALARM))
        // This call sets the alarm before it returns, so no waiting is needed.
        RingHelper().downloadRing(RingtoneManager.TYPE_ALARM, "http://cdnringbd.shoujiduoduo.com/ringres/yequ.mp3", "夜曲")
        assertNotNull(ring(RingtoneManager.TYPE_ALARM))
        assertEquals("kept", file.readText())
    }

    @Test
    fun anEmptyRingFileLeftByAnUnfinishedDownloadIsDownloadedAgain() {
        // createNewFile leaves a zero-length file in place of the ring.
        val file = File(activity.getExternalFilesDir("Rings"), "夜曲.mp3").apply { createNewFile() }
        RingHelper().downloadRing(RingtoneManager.TYPE_ALARM, "http://cdnringbd.shoujiduoduo.com/ringres/yequ.mp3", "夜曲")
        LocalBackend.waitFor("the ring set") { ring(RingtoneManager.TYPE_ALARM) != null }
        assertEquals("RIFF", String(file.readBytes().copyOf(4)))
    }
}
