/*
 * Opens module_mine activities the way the app's router does and drives their forms and buttons,
 * reading the outcome from toasts, view states and isFinishing. Each route is started through
 * ARouterHelper or PageJumpRouter. The started intent is taken from the shadow application,
 * checked against the expected class, and then used to build and set up the activity. The click
 * helper idles the main looper after each tap, so posted work and toasts land before the
 * assertion. Only the contact test waits on LocalBackend, for the image save.
 */
package com.zaltavia.module_mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ads.PageJumpRouter
import app.sound.ARouterHelper
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.activity.ContactServiceSkin1Activity
import com.zaltavia.module_mine.activity.CreateMenuActivity
import com.zaltavia.module_mine.activity.Skin4AnswerActivity
import com.zaltavia.module_mine.activity.SkinInvitationRulesActivity
import com.zaltavia.module_mine.activity.SuggestionActivity
import com.zaltavia.view.PhotoSelectDialog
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
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.io.File
import java.util.concurrent.TimeUnit

/** The module_mine pages that need no server: each opened by its route, as the router opens it. */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the next started intent, so every call must pair with exactly one navigation; a wrong
     * target fails on the class name before anything is built.
     */
    private fun <T : Activity> opened(cls: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun <T : Activity> open(path: String, cls: Class<T>): T {
        ARouterHelper.navigate(path)
        return opened(cls)
    }

    /**
     * Fills a field with setText, with no focus or key events involved.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Returns the newest toast of the whole run, which is an older one if the click shows none;
     * each assertion relies on its step raising a fresh message.
     */
    private fun Activity.click(id: Int): String? {
        findViewById<View>(id).performClick()
        idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun invitationRulesShowTheLookupKeysInTheirText() {
        val page = open("/moduleMine/SkinInvitationRuleActivity", SkinInvitationRulesActivity::class.java)
        // Compared with the lookup keys left in the text, so any replacement of those keys would
        // change these strings.
        assertEquals("②好友首次进行tx_ttx_x，您获得2元jl_jjl_l", page.findViewById<TextView>(R.id.tv_tx1).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tv_tx2).text.startsWith("5.tx_ttx_xjl_jjl_l仅限用户ye_yye_e"))
    }

    @Test
    fun feedbackAsksForTheQuestionThenTheDescriptionThenSubmits() {
        val page = open("/moduleMine/SuggestionActivity", SuggestionActivity::class.java)
        // The checks run question first, then description; the page stays open until both are
        // filled.
        assertEquals("请输入问题", page.click(R.id.tv_submit))
        page.type(R.id.et1, "闪退")
        assertEquals("请输入具体描述", page.click(R.id.tv_submit))
        assertFalse(page.isFinishing)
        page.type(R.id.et2, "打开就闪退")
        assertEquals("您的反馈已提交\n请耐心等待工作人员处理", page.click(R.id.tv_submit))
        assertTrue(page.isFinishing)
    }

    @Test
    fun recipeFormChecksNameCoverMethodAndMaterialsInOrder() {
        val page = open("/moduleMine/CreateMenuActivity", CreateMenuActivity::class.java)
        assertEquals("请输入菜谱名", page.click(R.id.tv_save))
        page.type(R.id.et_name, "番茄炒蛋")
        // The counter shows the name's length: the four characters of 番茄炒蛋 give "4".
        assertEquals("4", page.findViewById<TextView>(R.id.name_current_num).text.toString())
        assertEquals("请上传菜谱封面图", page.click(R.id.tv_save))

        // The upload icon opens PhotoSelectDialog, found by its canonical class name used as the
        // fragment tag.
        page.click(R.id.iv_upload)
        val sheet = page.supportFragmentManager.findFragmentByTag(PhotoSelectDialog::class.java.canonicalName) as DialogFragment
        sheet.dialog!!.findViewById<Button>(com.zaltavia.view.R.id.btn_select_photo).performClick()
        // Choosing from the album starts an activity for result; returning a file URI with
        // RESULT_OK completes the pick of the cover.
        val toAlbum = shadowOf(page).nextStartedActivityForResult.intent
        shadowOf(page).receiveResult(toAlbum, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(page.filesDir, "cover.jpg"))))
        idle()

        assertEquals("请输入具体做法", page.click(R.id.tv_save))
        page.type(R.id.et_method, "先炒蛋，再炒番茄")
        assertEquals("所需食材不能为空", page.click(R.id.tv_save))
        assertFalse(page.isFinishing)
        val materials = page.findViewById<LinearLayout>(R.id.ll_materials)
        // Rows sit inside an outer LinearLayout; filling the first EditText of the first row is
        // enough to pass the materials check.
        val firstRow = (materials.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        (firstRow.getChildAt(0) as EditText).setText("番茄")
        assertEquals("已提交审核！\n请耐心等待审核后发布~", page.click(R.id.tv_save))
        assertTrue(page.isFinishing)
    }

    @Test
    fun quizMarksTheRightAndTheWrongAnswerAndAsksTheNextQuestion() {
        // The title is checked only against skin4_answer_njjzw.json, so index 3 is expected to
        // load that asset.
        ARouterHelper.navigateWithIndex("/moduleMine/Skin4AnswerActivity", 3)
        val quiz = opened(Skin4AnswerActivity::class.java)
        val riddles = RuntimeEnvironment.getApplication().assets.open("skin4_answer_njjzw.json").bufferedReader().readText()
        val title = quiz.findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(title.isNotEmpty() && riddles.contains(title))

        val right = quiz.rightAnswer
        // rightAnswer is 1 or 2; tapping the matching answer shows its tick and disables answer 1
        // while the result shows.
        quiz.click(if (right == 1) R.id.tv_answer1 else R.id.tv_answer2)
        assertEquals(View.VISIBLE, quiz.findViewById<ImageView>(if (right == 1) R.id.iv_right1 else R.id.iv_right2).visibility)
        assertFalse(quiz.findViewById<TextView>(R.id.tv_answer1).isEnabled)

        // After two seconds of looper time the next question is up: answers are enabled again and
        // both ticks are hidden.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(quiz.findViewById<TextView>(R.id.tv_answer1).isEnabled)
        assertEquals(View.INVISIBLE, quiz.findViewById<ImageView>(R.id.iv_right1).visibility)
        assertEquals(View.INVISIBLE, quiz.findViewById<ImageView>(R.id.iv_right2).visibility)

        // With answers numbered 1 and 2, three minus the right one gives the other: right 2 gives
        // wrong 1.
        val wrong = 3 - quiz.rightAnswer
        quiz.click(if (wrong == 1) R.id.tv_answer1 else R.id.tv_answer2)
        assertEquals(View.VISIBLE, quiz.findViewById<ImageView>(if (wrong == 1) R.id.iv_error1 else R.id.iv_error2).visibility)
    }

    @Test
    fun contactUsOpensFromItsCallerAndALongPressSavesTheCode() {
        ConfigManager.login_wechat_qr_code = "qr/login.png" // as the start stores it from getQQ
        PageJumpRouter.openContactUs()
        val page = opened(ContactServiceSkin1Activity::class.java)
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this shows the save handler is attached.
        assertTrue(page.findViewById<ImageView>(R.id.iv_qrCode).performLongClick())
        LocalBackend.waitFor("the save") { ShadowToast.getTextOfLatestToast()?.toString() == "保存成功" }
        // The code's picture, fetched from the stand-in, is in the album.
        val album = shadowOf(page.contentResolver).insertStatements.map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }
        // The shadow resolver records each insert; the saved image is found by a DISPLAY_NAME
        // starting with contactService_, and the names are printed if none matches.
        assertTrue(album.toString(), album.any { it.startsWith("contactService_") })
    }
}
