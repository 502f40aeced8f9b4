/*
 * Drives the ID-photo screens through the running app against the local backend, which each test
 * seeds through IdPhotoRoutes. The order list is reached by pointing the navigation config at the
 * order fragment and building MainActivity. CoinDialog and IdPhotoDialog are shown directly on a
 * bare Activity, and the tests press their views. Network results arrive asynchronously, so each
 * check polls with LocalBackend.waitFor instead of asserting at once. The orders tests need the
 * signed-in user from setUp, because orders are added under that user's id.
 */
package com.zaltavia.module_mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.frame.base.event.EventMessage
import app.mine.dialog.CoinDialog
import app.mine.dialog.IdPhotoDialog
import app.prefs.SpUtils
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_mine.adapter.IdPhotoOrderAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.IdPhotoRoutes
import server.LocalBackend

/** The ID-photo orders tab and the ID-photo popups, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoTest {
    /**
     * Server-side record of the signed-in device. IdPhotoRoutes.add files orders under its id, so
     * the tab lists them.
     */
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        // Points the app at the backend before signing in, so the token from signInDevice belongs
        // to the server the app calls.
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        val login = LocalBackend.signInDevice()
        // Resolves the returned token to the server's user object, which the tests read and seed
        // directly.
        user = LocalBackend.server.userOfToken(login.token)
    }

    /**
     * Runs all main-looper tasks that are due now, such as dialog shows and posted UI updates.
     * Later tasks are left alone.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds MainActivity with a one-tab navigation config and returns the fragment in its content
     * container. The config must be set before setup, which reads it.
     */
    private fun tab(path: String): Fragment {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"证件照","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The non-null assertion fails the test early if the path did not resolve to a fragment.
        return main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
    }

    @Test
    fun ordersTabShowsTheEmptyStateThenReloadsOnEvent14002AndPagesOn() {
        val page = tab("/moduleMine/IdPhotoOrderFragment").requireView()
        val empty = page.findViewById<LinearLayout>(R.id.ll_empty)
        // No orders exist yet, so the first load must show the empty layout.
        LocalBackend.waitFor("the empty state") { empty.visibility == View.VISIBLE }

        // Adds orders 0 to 11. The list shows them newest first, so "一寸照 11" comes first.
        repeat(12) { IdPhotoRoutes.add(user.id, "一寸照 $it") }
        // The fragment reloads on event code 14002, with no pull-to-refresh.
        EventBus.getDefault().post(EventMessage<Any>(14002))
        val adapter = page.findViewById<RecyclerView>(R.id.recycler).adapter as IdPhotoOrderAdapter
        // A page holds 10 rows, so 12 orders give a first page of 10 and leave 2 for the next
        // page.
        LocalBackend.waitFor("the first page") { adapter.data.size == 10 }
        assertEquals(View.GONE, empty.visibility)
        assertEquals("一寸照 11", adapter.data[0].name)

        // Starts the adapter's load-more directly, as if the user scrolled to the end.
        adapter.loadMoreModule.loadMoreToLoading()
        // The second page adds the last 2 rows, for 12 in total, and the oldest order ends up last
        // at index 11.
        LocalBackend.waitFor("the second page") { adapter.data.size == 12 }
        assertEquals("一寸照 0", adapter.data[11].name)
    }

    @Test
    fun aFailedRefreshOfTheOrdersStopsTheSpinner() {
        IdPhotoRoutes.add(user.id, "一寸照")
        val page = tab("/moduleMine/IdPhotoOrderFragment").requireView()
        val adapter = page.findViewById<RecyclerView>(R.id.recycler).adapter as IdPhotoOrderAdapter
        // Waits for the first load to succeed before the token is spoiled, so only the refresh
        // meets the refusal.
        LocalBackend.waitFor("the order") { adapter.data.size == 1 }

        // The sign-in has gone stale: the server refuses the reload.
        TokenManager.saveToken("stale")
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh)
        // autoRefresh only starts from the idle state, so the test waits for the first load's
        // spinner to finish.
        LocalBackend.waitFor("the list to settle") { refresh.state == RefreshState.None }
        assertTrue(refresh.autoRefresh(0))
        // Either end state passes. What matters is that a refused request does not leave the
        // layout stuck refreshing.
        LocalBackend.waitFor("the spinner to stop") { refresh.state == RefreshState.RefreshFinish || refresh.state == RefreshState.None }
    }

    @Test
    fun coinCostConfirmsOnlyWhenTheBalanceCoversThePrice() {
        // A plain Activity is enough as a host, because the dialog is given its data and a
        // callback directly.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val callback = object : CoinDialog.Callback {
            override fun confirm() { calls.add("confirm") }
            override fun goEarn() { calls.add("earn") }
        }
        // A price of 200 against a balance of 150 is too little, so confirm must not reach the
        // callback.
        CoinDialog.show(activity, ZjzConfigData().apply { simple_order = "200"; coin_balance = "150" }, callback)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("200", dialog.findViewById<TextView>(R.id.tv_need_coin).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Instead of confirming, the short balance is reported in a toast.
        assertEquals("jb_jjb_b不足，去赚金jb_jjb_b", ShadowToast.getTextOfLatestToast())
        assertTrue(calls.isEmpty())
        // The go-earn button calls goEarn whatever the balance is.
        dialog.findViewById<View>(R.id.iv_go).performClick()
        assertEquals(listOf("earn"), calls)

        // A balance of exactly 200 meets a price of 200, so an equal balance is enough to confirm.
        CoinDialog.show(activity, ZjzConfigData().apply { simple_order = "200"; coin_balance = "200" }, callback)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(listOf("earn", "confirm"), calls)
    }

    @Test
    fun aFinishedPhotoIsEmailedOnceEveryFieldIsValidAndTheFieldsAreRemembered() {
        // Creates the order on the server and copies its id and photo URLs into the bean the
        // dialog expects.
        val order = IdPhotoRoutes.add(user.id, "二寸照")
        val data = ZjzOrderData.Data().apply { id = order.id; res_photo = order.res_photo; print_url = order.print_url }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        IdPhotoDialog.show(activity, data)
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        val confirm = sheet.findViewById<TextView>(R.id.tv_confirm)
        assertEquals("保存至手机", confirm.text.toString())
        // Picking the e-mail option switches the confirm label and shows the e-mail fields.
        sheet.findViewById<View>(R.id.ll_send_email).performClick()
        assertEquals("发送至邮箱", confirm.text.toString())
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ll_send_email_content).visibility)

        // Each send presses confirm and returns the newest toast. The fields are checked in order:
        // address, address format, file name, title, body.
        fun send(): String? { confirm.performClick(); idle(); return ShadowToast.getTextOfLatestToast() }
        fun type(id: Int, text: String) = sheet.findViewById<EditText>(id).setText(text)
        assertEquals("邮箱地址不允许为空", send())
        type(R.id.et1, "me@example")
        assertEquals("请输入正确的邮箱", send())
        type(R.id.et1, "me@example.com")
        assertEquals("文件名不允许为空", send())
        type(R.id.et2, "证件照")
        assertEquals("标题不允许为空", send())
        type(R.id.et3, "报名照片")
        assertEquals("正文不允许为空", send())
        // No mail may reach the server while any field is still invalid.
        assertTrue(IdPhotoRoutes.outbox.none { it.orderId == order.id })
        type(R.id.et4, "请查收")
        confirm.performClick()
        // Once all four fields pass, the mail is sent through the network, so the test waits for
        // the success toast.
        LocalBackend.waitFor("the e-mail") { ShadowToast.getTextOfLatestToast() == "邮件发送成功" }
        val mail = IdPhotoRoutes.outbox.single { it.orderId == order.id }
        assertEquals(listOf("me@example.com", "证件照", "报名照片", "请查收"), listOf(mail.email, mail.fileName, mail.title, mail.content))
        // The address is saved under "zjz_address" for the next time the sheet opens.
        assertEquals("me@example.com", SpUtils.getInstance().getString("zjz_address", ""))
        assertFalse(sheet.isShowing)
    }
}
