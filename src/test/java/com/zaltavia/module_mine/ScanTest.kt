/*
 * Tests the scan-recognition pages against LocalBackend and the OCR SDK set up in the test. The
 * first test creates and completes a scan order directly through RetrofitManagerZb's service. It
 * then opens the saved-result page to copy, reset and edit the text, and to save it on leaving.
 * The second test writes a small JPEG for the capture, checks that the four rotation backgrounds
 * cycle, and follows a first scan straight to a recognized order and a second one through a
 * dialog. ScanRoutes is read to check what the server stored and uploaded.
 */
package com.zaltavia.module_mine

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.sound.ARouterHelper
import app.startup.OcrTokenListener
import app.text.FileUtil
import com.baidu.ocr.sdk.OCR
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.ScanCreateOrderReq
import com.zaltavia.frame.api.dto.ScanUpdateOrderStatusReq
import com.zaltavia.module_mine.activity.ScanRecognitionMainActivity
import com.zaltavia.module_mine.activity.ScanRecognitionResult1Activity
import com.zaltavia.module_mine.activity.ScanRecognitionResultActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import server.ScanRoutes
import java.io.FileOutputStream

/** The scan-recognition pages with the stand-in server and the Baidu OCR stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        LocalBackend.signInDevice()
    }

    /**
     * Sends the params as a JSON body with the media type that the app's Retrofit setup uses.
     */
    private fun body(json: String) = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSavedScanIsCopiedResetAndItsEditedTextSavedOnLeaving() {
        val zjz = RetrofitManagerZb.getInstance()
        val create = zjz.getParams(ScanCreateOrderReq(1))
        // The sign header is the MD5 of the params followed by their length: params of 20
        // characters are hashed with "20" appended.
        val id = zjz.commonService.createOrderSmw(MD5Coder.encode(create + create.length), body(create)).blockingFirst().data.busData.order_id
        // Marks the order with status 2, an image and its text; the order built below repeats
        // these values, so the page shows what the server holds.
        val done = zjz.getParams(ScanUpdateOrderStatusReq(id, "2", "http://files.example/scan.png", "第一行\n"))
        zjz.commonService.updateScanOrderStatus(MD5Coder.encode(done + done.length), body(done)).blockingFirst()
        val order = ScanOrderData.Data().apply { this.id = id; status = 2; head_img = "http://files.example/scan.png"; result = "第一行\n" }

        ARouterHelper.navigateWithExtra("/moduleMine/ScanRecognitionResult1Activity", order)
        val page = Robolectric.buildActivity(ScanRecognitionResult1Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val et = page.findViewById<EditText>(R.id.et)
        assertEquals("第一行\n", et.text.toString())
        // The text opens read-only; the edit row makes it focusable.
        assertFalse(et.isFocusable)

        page.findViewById<View>(R.id.ll_copy).performClick()
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("第一行\n", clipboard.primaryClip!!.getItemAt(0).text.toString())

        page.findViewById<View>(R.id.ll_reset).performClick()
        assertEquals("", et.text.toString())
        page.findViewById<View>(R.id.ll_edit).performClick()
        assertTrue(et.isFocusable)
        et.setText("改过的文字")
        page.findViewById<View>(R.id.iv_back).performClick()
        // Back with edited text asks first; the activity keeps running until the dialog's confirm
        // button is pressed.
        assertFalse(page.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        LocalBackend.waitFor("the save") { page.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The save writes the edited text and keeps status 2.
        assertEquals("改过的文字", ScanRoutes.order(id).result)
        assertEquals("2", ScanRoutes.order(id).status)
    }

    @Test
    fun aCaptureTurnsByQuartersIsRecognizedFreeOnceThenPassesTheAdGate() {
        val picture = FileUtil.getSaveFile(app)
        // An 8 by 4 bitmap is written as a JPEG to the app's save file, so recognition has a
        // picture to read.
        FileOutputStream(picture).use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Gets the OCR access token before recognizing; idling lets the listener's callback run.
        OCR.getInstance(app).initAccessToken(OcrTokenListener(), app)
        idle()

        ARouterHelper.navigateWithExtra("/moduleMine/ScanRecognitionActivity", "1")
        val main = Robolectric.buildActivity(ScanRecognitionMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val turns = listOf(R.id.iv_bg1, R.id.iv_bg2, R.id.iv_bg3, R.id.iv_bg4).map { main.findViewById<View>(it) }
        fun shown() = turns.indexOfFirst { it.visibility == View.VISIBLE }
        assertEquals(0, shown())
        // Four quarter turns move the shown background from 0 to 1, 2, 3 and back to 0, with
        // exactly one background visible each time.
        for (expected in listOf(1, 2, 3, 0)) {
            main.findViewById<View>(R.id.ll_rotate).performClick()
            assertEquals(expected, shown())
            assertEquals(1, turns.count { it.visibility == View.VISIBLE })
        }

        // The first scan goes straight to the result, which makes the order, reads the picture,
        // uploads it and records the result.
        main.findViewById<View>(R.id.tv_recognition).performClick()
        LocalBackend.waitFor("the result screen") { main.isFinishing }
        val intent = shadowOf(app).nextStartedActivity
        // The extra given to the main page is passed on to the result page as "obj".
        assertEquals("1", intent.getStringExtra("obj"))
        val result = Robolectric.buildActivity(ScanRecognitionResultActivity::class.java, intent).setup().get()
        // orderId stays empty until the result page has created its order, so the poll waits for
        // both the order and status 2.
        LocalBackend.waitFor("the recognized order") { result.orderId.isNotEmpty() && ScanRoutes.order(result.orderId).status == "2" }
        val order = ScanRoutes.order(result.orderId)
        // The blank picture is expected to give no words, shown and stored as 无.
        assertEquals("无", result.findViewById<EditText>(R.id.et).text.toString())
        assertEquals("无", order.result)
        // With the host prefix removed, headImg is the file name that ScanRoutes recorded for the
        // upload.
        assertTrue(ScanRoutes.uploaded(order.headImg.removePrefix("http://files.example/")))

        // The next scan passes the ad gate first; continuing opens the result.
        ARouterHelper.navigateWithExtra("/moduleMine/ScanRecognitionActivity", "2")
        val again = Robolectric.buildActivity(ScanRecognitionMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        again.findViewById<View>(R.id.tv_recognition).performClick()
        // Polls for a dialog that has tv_continue, since the latest dialog may be null or a
        // different one at first.
        LocalBackend.waitFor("the ad gate") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_continue) != null }
        assertFalse(again.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_continue).performClick()
        // Continue finishes this page and starts the result with the same "2" extra.
        assertTrue(again.isFinishing)
        assertEquals("2", shadowOf(app).nextStartedActivity.getStringExtra("obj"))
    }
}
