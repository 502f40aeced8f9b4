/*
 * Robolectric tests cover ExchangeCoinsActivity, which exchanges coins for cash. setUp points the
 * app at LocalBackend, gives media a 200 ms length, starts AdSdkManager and stores an ad_gromore
 * entry with type_id 4; the first test closes that ad when the page opens. The first test signs in
 * through LoginActivity1, sets the server user's coins and balance, exchanges once and checks both
 * the dialog and the server. The second test parks io work on a TestScheduler that never advances,
 * so the rate never arrives. tearDown resets the RxJava plugins.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.valderia.AdSdkManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_mine.activity.ExchangeCoinsActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.After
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
import server.LocalBackend

/** Exchanging coins for cash, opened by its route. */
@RunWith(RobolectricTestRunner::class)
class ExchangeCoinsTest {
    /**
     * As a getter, this reads the application on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        AdSdkManager.init(app, "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":4,"code":"full"}]""")
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun coinsAreExchangedInWholeStepsAndRefusedWhenShort() {
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        // The checkbox must be ticked before the login button is clicked.
        login.findViewById<CheckBox>(com.zaltavia.view.R.id.cb).isChecked = true
        login.findViewById<ImageView>(com.zaltavia.view.R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        // Clearing the intents that login started makes nextStartedActivity below return the
        // exchange page.
        shadowOf(app).clearNextStartedActivities()
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())
        // The coins and balance are set on the server record, which the page then loads.
        user.coins = 12345
        user.balance = 0.0

        ARouterHelper.navigate("/moduleMine/ExchangeCoinActivity")
        val page = Robolectric.buildActivity(ExchangeCoinsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The full-screen ad shows over the page as it opens.
        idle()
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        // Child 0 is the page's layout and child 1 the ad, whose second child is the close
        // control.
        assertEquals(2, content.childCount)
        ((content.getChildAt(1) as ViewGroup).getChildAt(1) as TextView).performClick()

        val coins = page.findViewById<TextView>(R.id.tv_coins)
        val rate = page.findViewById<TextView>(R.id.tv_change_rate)
        LocalBackend.waitFor("the balance and rate") { coins.text == "12345" && rate.text.contains("10000") }

        // The step is rate / 100 = 100 coins: 12345 coins exchange 12300 for 1.23 yuan.
        val before = ShadowDialog.getLatestDialog()
        page.findViewById<TextView>(R.id.tv_exchange).performClick()
        LocalBackend.waitFor("the exchange") { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
        val done = ShadowDialog.getLatestDialog()
        assertEquals("+1.23元", done.findViewById<TextView>(R.id.tv_exchange_balance).text.toString())
        assertEquals("12300", done.findViewById<TextView>(R.id.tv_exchange_coins).text.toString())
        // The server keeps 12345 − 12300 = 45 coins and its balance rises by 1.23.
        assertEquals(45, user.coins)
        assertEquals(1.23, user.balance, 0.001)
        val list = page.findViewById<RecyclerView>(R.id.recycle)
        LocalBackend.waitFor("the reloaded page") { coins.text == "45" && list.adapter!!.itemCount == 1 }

        // 45 coins are less than one step: refused on the page, nothing asked of the server.
        ShadowToast.reset()
        page.findViewById<TextView>(R.id.tv_exchange).performClick()
        // With 45 coins, under the 100-coin step, the page toasts its refusal, and the server
        // coins stay 45.
        assertEquals("jb_jjb_b数额不够了，快去赚取吧！", ShadowToast.getTextOfLatestToast())
        assertEquals(45, user.coins)
    }

    @Test
    fun exchangingBeforeTheRateArrivesIsRefusedOnThePage() {
        // The requests wait, so the rate is not known yet when the user taps.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val page = Robolectric.buildActivity(ExchangeCoinsActivity::class.java).setup()
        ShadowToast.reset()
        page.get().findViewById<TextView>(R.id.tv_exchange).performClick()
        assertEquals("jb_jjb_b数额不够了，快去赚取吧！", ShadowToast.getTextOfLatestToast())
        // destroy ends the activity while its requests are still pending.
        page.destroy()
    }
}
