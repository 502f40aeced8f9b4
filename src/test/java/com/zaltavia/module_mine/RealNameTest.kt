/*
 * Walks the real-name form of RealName1Activity through each validation message in turn, then
 * through sending an SMS code, its resend countdown, a wrong code and the right code. The page is
 * opened by routing with a YwCashSkinIndexData extra and is built from the intent the router
 * started. MineRoutes exposes the SMS code sent and the real name stored, keyed by the signed-in
 * user's id. This lets the test read the real code and check that nothing is stored too early.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.RemindResultDialog
import app.sound.ARouterHelper
import com.zaltavia.frame.api.bean.YwCashSkinIndexData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.activity.RealName1Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import server.MineRoutes
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    /**
     * Filled by the sign-in before each test; the MineRoutes lookups use it.
     */
    private var userId = 0

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        val login = LocalBackend.signInDevice()
        userId = login.info.id
    }

    /**
     * Clicks, idles the main looper, then returns the newest toast, which is the message that the
     * click raised.
     */
    private fun RealName1Activity.press(id: Int): String? {
        findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    private fun RealName1Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun theFormChecksIdAndPhoneSendsACodeWithAResendTimerAndRecordsTheRealName() {
        // The extra carries a minimum and a balance as strings; nothing below asserts on them.
        val index = YwCashSkinIndexData().apply { min_cash_bonus = "0.3"; balance_cash_bonus = "8.8" }
        ARouterHelper.navigateWithExtra("/moduleMine/RealName1Activity", index)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(RealName1Activity::class.java, intent).setup().get()

        assertEquals("请输入真实姓名", page.press(R.id.tv_acquire_code))
        page.type(R.id.et_name, "张三")
        assertEquals("请输入真实身份证号", page.press(R.id.tv_acquire_code))
        // This number is refused; the next one differs only in its last character and passes the
        // ID check.
        page.type(R.id.et_identify_num, "110105194912310021")
        assertEquals("身份证号码有误，请重新输入", page.press(R.id.tv_acquire_code))
        page.type(R.id.et_identify_num, "11010519491231002X")
        assertEquals("请输入手机号", page.press(R.id.tv_acquire_code))
        page.type(R.id.et_phone_num, "1380013800")
        assertEquals("手机号码有误，请重新输入", page.press(R.id.tv_acquire_code))
        // No code is recorded for the user while any field is invalid.
        assertNull(MineRoutes.sentCode(userId))

        page.type(R.id.et_phone_num, "13800138000")
        page.press(R.id.tv_acquire_code)
        val button = page.findViewById<TextView>(R.id.tv_acquire_code)
        // While waiting, the button shows a countdown beginning with 重发（ and is not clickable.
        LocalBackend.waitFor("the SMS code") { button.text.startsWith("重发（") }
        assertFalse(button.isClickable)
        // 61 seconds of looper time outlasts the countdown, after which the button offers a resend
        // and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertEquals("重新发送", button.text.toString())
        assertTrue(button.isClickable)

        assertEquals("请输入验证码", page.press(R.id.tv_submit))
        val code = MineRoutes.sentCode(userId)!!
        // Picks a code sure to differ from the real one: 000000, unless that is the real code, in
        // which case 111111.
        page.type(R.id.et_sms_code, if (code == "000000") "111111" else "000000")
        page.press(R.id.tv_submit)
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.toString() == "验证码错误" }
        // The wrong code stores no real name.
        assertNull(MineRoutes.realName(userId))

        page.type(R.id.et_sms_code, code)
        page.press(R.id.tv_submit)
        LocalBackend.waitFor("the result popup") { RemindResultDialog.currentDialog?.isShowing == true }
        assertEquals("张三", MineRoutes.realName(userId).name)
        // Closing the result popup finishes the activity.
        RemindResultDialog.currentDialog!!.findViewById<ImageView>(com.zaltavia.view.R.id.iv_close)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
