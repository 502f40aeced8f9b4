package com.zaltavia.module_mine

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_mine.activity.IdPhotoChooseTypeActivity
import com.zaltavia.module_mine.activity.IdPhotoPreviewEditActivity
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
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import server.IdPhotoRoutes
import server.LocalBackend
import java.io.ByteArrayOutputStream

/** MN7: the ID-photo preview and its choose-and-export screen, opened by route with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoExportTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        val json = RetrofitManager.getInstance().getParams(mapOf("android_id" to "zjz-export-" + System.nanoTime()))
        val login = RetrofitManager.getInstance().commonService
            .deviceLogin(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .blockingFirst().data
        TokenManager.saveToken(login.token)
        user = LocalBackend.server.userOfToken(login.token)
    }

    /** The photo the user took, as the app keeps it. */
    private fun takePhoto() {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        SpUtils.getInstance().put("zjz_base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(path: String, value: Any): T {
        ARouterHelper.navigate(path, value)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialogTitle() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString()

    @Test
    fun aPhotoIsPreviewedInTheSpecsColoursThenExportedInTheChosenOneForItsPriceOnce() {
        takePhoto()
        user.coins = 300
        IdPhotoPreviewEditActivity.photoKey = ""
        val preview = open<IdPhotoPreviewEditActivity>("/moduleMine/IdPhotoPreviewEditActivity", 1)
        fun text(id: Int) = preview.findViewById<TextView>(id).text.toString()
        LocalBackend.waitFor("the spec and the preview") { text(R.id.tv_top) == "295px" && IdPhotoPreviewEditActivity.photoKey.isNotEmpty() }
        assertEquals(listOf("413px", "25mm", "35mm"), listOf(text(R.id.tv_left), text(R.id.tv_bottom), text(R.id.tv_right)))
        assertEquals("√", text(R.id.tv_checked1))
        assertTrue(IdPhotoPreviewEditActivity.previewUrls!!.blue.endsWith("-preview-blue.jpg"))

        preview.findViewById<View>(R.id.fl2).performClick()
        assertEquals(listOf("", "√", ""), listOf(text(R.id.tv_checked1), text(R.id.tv_checked2), text(R.id.tv_checked3)))
        preview.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(preview.isFinishing)

        val choose = open<IdPhotoChooseTypeActivity>("/moduleMine/IdPhotoChooseTypeActivity", "blue")
        fun shown(id: Int) = choose.findViewById<TextView>(id).text.toString()
        LocalBackend.waitFor("the price and balance") { shown(R.id.tv_sum_coins) == "300" }
        assertEquals("一寸", shown(R.id.tv_size))
        assertEquals("200", shown(R.id.tv_coins))

        choose.findViewById<View>(R.id.tv_export).performClick()
        idle()
        assertEquals(app.getString(R.string.id_photo_exchange), dialogTitle())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        LocalBackend.waitFor("the export") { dialogTitle() == app.getString(R.string.id_photo_export_result) }
        LocalBackend.waitFor("the new balance") { shown(R.id.tv_sum_coins) == "100" }
        assertEquals(100, user.coins)
        assertEquals(listOf("一寸"), IdPhotoRoutes.ordersOf(user.id).map { it.name })

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(choose.isFinishing)
    }

    @Test
    fun tooFewCoinsForTheHdTierShowTheShortDialogAndExportNothing() {
        takePhoto()
        user.coins = 300
        val choose = open<IdPhotoChooseTypeActivity>("/moduleMine/IdPhotoChooseTypeActivity", "white")
        fun shown(id: Int) = choose.findViewById<TextView>(id).text.toString()
        LocalBackend.waitFor("the price and balance") { shown(R.id.tv_sum_coins) == "300" }
        choose.findViewById<View>(R.id.ll2).performClick()
        assertEquals("500", shown(R.id.tv_coins))
        assertEquals(View.VISIBLE, choose.findViewById<View>(R.id.iv_xz2).visibility)
        assertEquals(View.GONE, choose.findViewById<View>(R.id.iv_xz1).visibility)

        choose.findViewById<View>(R.id.tv_export).performClick()
        idle()
        assertEquals(app.getString(R.string.id_photo_coin_short), dialogTitle())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertEquals(300, user.coins)
        assertTrue(IdPhotoRoutes.ordersOf(user.id).isEmpty())
    }

    @Test
    fun aSpecWithOneColourOffersOnlyItAndAPreviewWithoutAPhotoClosesThePage() {
        SpUtils.getInstance().put("zjz_base64", "")
        val preview = open<IdPhotoPreviewEditActivity>("/moduleMine/IdPhotoPreviewEditActivity", 4)
        LocalBackend.waitFor("the failed preview") { dialogTitle() == app.getString(R.string.id_photo_preview_failed) }
        LocalBackend.waitFor("the spec") { preview.findViewById<TextView>(R.id.tv_top).text.toString() == "358px" }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.fl1, R.id.fl2, R.id.fl3).map { preview.findViewById<View>(it).visibility })

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(preview.isFinishing)
    }
}
