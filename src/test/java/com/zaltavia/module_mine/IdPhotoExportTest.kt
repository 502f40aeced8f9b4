/*
 * Robolectric tests cover the ID-photo flow. IdPhotoPreviewEditActivity shows a spec's size, its
 * colour choices and a preview, and IdPhotoChooseTypeActivity prices the photo and exports it in
 * the chosen colour. Each test signs a device in against LocalBackend and keeps the server user,
 * so coins and IdPhotoRoutes orders can be checked. takePhoto stores a small JPEG as base64 under
 * zjz_base64, where the screens read it, and open navigates by route with one extra and builds
 * whatever activity started. Export passes through confirm dialogs whose tv_title dialogTitle
 * reads.
 */
package com.zaltavia.module_mine

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.text.coder.MD5Coder
import app.ads.AdConfig
import app.text.AppContextHolder
import app.text.ClickGuard
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.dto.ZJZExportSimpleReq
import com.zaltavia.frame.api.config.ConfigManager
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.AppServer
import server.IdPhotoRoutes
import server.LocalBackend
import java.io.ByteArrayOutputStream

/** The ID-photo preview and its choose-and-export screen, opened by route with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoExportTest {
    /**
     * The application is captured once, when the test instance is created.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the server record whose coins the tests set and check.
     */
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        val login = LocalBackend.signInDevice()
        user = LocalBackend.server.userOfToken(login.token)
    }

    /** The photo the user took, as the app keeps it. */
    private fun takePhoto() {
        val out = ByteArrayOutputStream()
        // A 6 by 8 bitmap compressed at quality 90 gives small but real JPEG bytes, and NO_WRAP
        // keeps the base64 on one line.
        Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        SpUtils.getInstance().put("zjz_base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
    }

    /**
     * navigate records an intent carrying value, and Class.forName builds the activity it names.
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(path: String, value: Any): T {
        ARouterHelper.navigate(path, value)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This returns null when no dialog has shown or the latest has no tv_title, so a test can
     * assert that no dialog appeared.
     */
    private fun dialogTitle() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString()

    @Test
    fun aPhotoIsPreviewedInTheSpecsColoursThenExportedInTheChosenOneForItsPriceOnce() {
        takePhoto()
        user.coins = 800
        // photoKey is static, so clearing it makes the wait below hold out for this preview's key,
        // not a key left over from an earlier one.
        IdPhotoPreviewEditActivity.photoKey = ""
        // Spec 1 shows 295 px by 413 px and 25 mm by 35 mm, and its first colour is ticked by
        // default.
        val preview = open<IdPhotoPreviewEditActivity>("/moduleMine/IdPhotoPreviewEditActivity", 1)
        fun text(id: Int) = preview.findViewById<TextView>(id).text.toString()
        LocalBackend.waitFor("the spec and the preview") { text(R.id.tv_top) == "295px" && IdPhotoPreviewEditActivity.photoKey.isNotEmpty() }
        assertEquals(listOf("413px", "25mm", "35mm"), listOf(text(R.id.tv_left), text(R.id.tv_bottom), text(R.id.tv_right)))
        assertEquals("√", text(R.id.tv_checked1))
        assertTrue(IdPhotoPreviewEditActivity.previewUrls!!.blue.endsWith("-preview-blue.jpg"))

        // Clicking fl2 ticks only the second colour; confirm then finishes the preview and starts
        // the choose screen with "blue" in obj.
        preview.findViewById<View>(R.id.fl2).performClick()
        assertEquals(listOf("", "√", ""), listOf(text(R.id.tv_checked1), text(R.id.tv_checked2), text(R.id.tv_checked3)))
        preview.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(preview.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("blue", next.getStringExtra("obj"))

        // The standard photo, then (the screen opened again) the HD one made from the preview's key.
        for ((tier, price, left) in listOf(Triple(R.id.ll1, "200", 600), Triple(R.id.ll2, "500", 100))) {
            // Both rounds reuse the preview's intent, so each export is in blue.
            val choose = Robolectric.buildActivity(IdPhotoChooseTypeActivity::class.java, next).setup().get()
            fun shown(id: Int) = choose.findViewById<TextView>(id).text.toString()
            LocalBackend.waitFor("the price and balance") { shown(R.id.tv_sum_coins) == (left + price.toInt()).toString() }
            assertEquals("一寸", shown(R.id.tv_size))
            choose.findViewById<View>(tier).performClick()
            assertEquals(price, shown(R.id.tv_coins))

            choose.findViewById<View>(R.id.tv_export).performClick()
            idle()
            // Export first asks in a confirm dialog; confirming sends the request, and success
            // brings the result dialog and the charge.
            assertEquals(app.getString(R.string.id_photo_exchange), dialogTitle())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
            LocalBackend.waitFor("the export") { dialogTitle() == app.getString(R.string.id_photo_export_result) }
            LocalBackend.waitFor("the new balance") { shown(R.id.tv_sum_coins) == left.toString() }
            assertEquals(left, user.coins)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
            assertTrue(choose.isFinishing)
        }
        // The server keeps one order per export, listed with the HD order before the standard one.
        assertEquals(listOf("一寸（高清）", "一寸"), IdPhotoRoutes.ordersOf(user.id).map { it.name })
    }

    @Test
    fun theDaysLastExportIsRefusedOnTheScreen() {
        takePhoto()
        user.coins = 1000
        val zjz = RetrofitManagerZb.getInstance()
        val base64 = SpUtils.getInstance().get("zjz_base64", "")
        // Three exports go straight through the service, each signed with the MD5 of the JSON with
        // its length appended; together they take 1000 − 400 = 600 coins.
        repeat(3) {
            val json = zjz.getParams(ZJZExportSimpleReq(base64, "2", "white"))
            zjz.commonService.makeZJZSimple(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), json)).blockingFirst()
        }
        assertEquals(400, user.coins)
        val choose = open<IdPhotoChooseTypeActivity>("/moduleMine/IdPhotoChooseTypeActivity", "white")
        LocalBackend.waitFor("the price and balance") { choose.findViewById<TextView>(R.id.tv_sum_coins).text.toString() == "400" }
        // With three exports already made that day, the screen refuses the fourth with a toast,
        // opens no dialog and adds no order.
        choose.findViewById<View>(R.id.tv_export).performClick()
        idle()
        assertEquals("今日已达上限", ShadowToast.getTextOfLatestToast())
        assertEquals(null, dialogTitle())
        assertEquals(3, IdPhotoRoutes.ordersOf(user.id).size)
    }

    @Test
    fun anExportTheServerRefusesShowsWhyAndStaysOnTheScreen() {
        takePhoto()
        user.coins = 800
        val choose = open<IdPhotoChooseTypeActivity>("/moduleMine/IdPhotoChooseTypeActivity", "white")
        LocalBackend.waitFor("the price and balance") { choose.findViewById<TextView>(R.id.tv_sum_coins).text.toString() == "800" }
        // The coins were spent elsewhere after the balance was shown.
        user.coins = 100
        choose.findViewById<View>(R.id.tv_export).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "金币不足" }
        assertTrue(dialogTitle() != app.getString(R.string.id_photo_export_result))
        assertEquals(false, choose.isFinishing)
        assertTrue(IdPhotoRoutes.ordersOf(user.id).isEmpty())
    }

    @Test
    fun tooFewCoinsForTheHdTierExportNothingAndGoingToEarnPaysForAVideo() {
        takePhoto()
        user.coins = 300
        val choose = open<IdPhotoChooseTypeActivity>("/moduleMine/IdPhotoChooseTypeActivity", "white")
        fun shown(id: Int) = choose.findViewById<TextView>(id).text.toString()
        LocalBackend.waitFor("the price and balance") { shown(R.id.tv_sum_coins) == "300" }
        // ll2 selects the HD tier, which sets the price to 500 and moves the mark from iv_xz1 to
        // iv_xz2.
        choose.findViewById<View>(R.id.ll2).performClick()
        assertEquals("500", shown(R.id.tv_coins))
        assertEquals(View.VISIBLE, choose.findViewById<View>(R.id.iv_xz2).visibility)
        assertEquals(View.GONE, choose.findViewById<View>(R.id.iv_xz1).visibility)

        choose.findViewById<View>(R.id.tv_export).performClick()
        idle()
        // With 300 coins under the 500 price, the coin-short dialog opens instead of the export
        // one, and cancelling leaves coins and orders untouched.
        assertEquals(app.getString(R.string.id_photo_coin_short), dialogTitle())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertEquals(300, user.coins)
        assertTrue(IdPhotoRoutes.ordersOf(user.id).isEmpty())

        // Going to earn plays the reward video; once it closes the award is paid and the balance shown again.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        AppContextHolder.init(app)
        AdConfig.initAdSdk()
        idle()
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        choose.findViewById<View>(R.id.iv_go_earn).performClick()
        val content = choose.findViewById<ViewGroup>(android.R.id.content)
        LocalBackend.waitFor("the video") { content.childCount > 1 }
        // The video is the first view group added after the page whose second child is a TextView;
        // that child closes it.
        val video = (1 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .first { it.childCount > 1 && it.getChildAt(1) is TextView }
        video.getChildAt(1).performClick()
        // Closing the video pays 50 coins, taking 300 to 350, and opens a dialog with tv_acquire.
        LocalBackend.waitFor("the award") { user.coins == 350 && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_acquire) != null }
        ClickGuard.reset()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_acquire).performClick()
        LocalBackend.waitFor("the new balance") { shown(R.id.tv_sum_coins) == "350" }
    }

    @Test
    fun aSpecWithOneColourOffersOnlyItAndAPreviewWithoutAPhotoClosesThePage() {
        // An empty photo makes the preview fail, but spec 4 still loads at 358 px with only its
        // first colour shown, and confirming the failure dialog finishes the page.
        SpUtils.getInstance().put("zjz_base64", "")
        val preview = open<IdPhotoPreviewEditActivity>("/moduleMine/IdPhotoPreviewEditActivity", 4)
        LocalBackend.waitFor("the failed preview") { dialogTitle() == app.getString(R.string.id_photo_preview_failed) }
        LocalBackend.waitFor("the spec") { preview.findViewById<TextView>(R.id.tv_top).text.toString() == "358px" }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.fl1, R.id.fl2, R.id.fl3).map { preview.findViewById<View>(it).visibility })

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(preview.isFinishing)
    }
}
