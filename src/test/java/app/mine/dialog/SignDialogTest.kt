/*
 * Drives the seven-day sign-in dialog against LocalBackend for a freshly signed-in user. The
 * user's coin total is read straight from the server's record. Setup shows the dialog through
 * SignDialogHelper, which loads from the server, so it waits for a dialog to appear. Tapping a day
 * cell decides what fl_can_sign does, and tapping fl_can_sign sends the sign. The signed day's
 * label then reads 已签. Listener classes are also built by hand, and the last test takes the
 * reward-video path with the ad SDK set up there.
 */
package app.mine.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.sign.dialog.SignNowDirectListener
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.LocalBackend

/** The 7-day sign-in dialog, its day cells and the sign through their listeners. */
@RunWith(RobolectricTestRunner::class)
class SignDialogTest {
    private lateinit var activity: Activity
    private lateinit var user: AppServer.User

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        val login = LocalBackend.signInDevice()
        // This is the server's own User object, so coins can be read without another call.
        user = LocalBackend.server.userOfToken(login.token)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SignDialogHelper.show(activity)
        LocalBackend.waitFor("the sign dialog") { ShadowDialog.getLatestDialog() != null }
    }

    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun text(id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()
    private fun click(id: Int) = dialog.findViewById<View>(id)!!.performClick()
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Clicks the sign button and waits until the given day's label reads 已签, which happens only
     * after the server answers.
     */
    private fun signAndWait(dayText: Int) {
        click(R.id.fl_can_sign)
        LocalBackend.waitFor("the sign") { text(dayText) == "已签" }
    }

    @Test
    fun todaySignsOnceThenTheNextDaySignsEarlyOnceAndLaterDaysWait() {
        // Before a day is picked, the sign button is hidden. Day 3 is two days ahead, so it only
        // gives a toast.
        assertEquals("10", text(R.id.tv_amount1))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.fl_can_sign)!!.visibility)
        click(R.id.ll_day3)
        assertEquals("请完成上一天签到", toast())

        click(R.id.ll_day1)
        assertEquals("立即签到", text(R.id.tv_sign))
        // Signing day 1 now pays its 10 coins.
        signAndWait(R.id.tv_day1)
        assertEquals(10, user.coins)

        click(R.id.ll_day2)
        assertEquals("提前签到", text(R.id.tv_sign))
        // Signing day 2 early adds its 20 coins: 10 + 20 = 30.
        signAndWait(R.id.tv_day2)
        assertEquals(30, user.coins)

        // A second early sign the same day is refused by the server; nothing is credited.
        click(R.id.ll_day3)
        // The server refuses the second early sign, and its message comes back as the toast. Day 3
        // keeps its label and the coins stay at 30.
        click(R.id.fl_can_sign)
        LocalBackend.waitFor("the refusal") { toast() == "signed early today already" }
        assertEquals("第3天", text(R.id.tv_day3))
        assertEquals(30, user.coins)
    }

    @Test
    fun theNextDayCannotBeSignedEarlyBeforeToday() {
        // Picking day 2 while day 1 is unsigned hides the sign button and gives a toast.
        click(R.id.ll_day2)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.fl_can_sign)!!.visibility)
        assertEquals("请完成上一天签到", toast())
        // Today's rule has status 4, and the early rule for day 2 has status 2 and amount 20.
        // fl_can_sign is passed twice. After the listener's click, tapping sign is refused locally
        // with no coins.
        val today = SignInfoData.Rules().apply { status = 4 }
        val early = SignInfoData.Rules().apply { id = 2; status = 2; amount = "20" }
        val cell = { id: Int -> dialog.findViewById<LinearLayout>(id)!! }
        EarlySignListener(cell(R.id.ll_day2), today, cell(R.id.ll_day1), dialog.findViewById<FrameLayout>(R.id.fl_can_sign)!!,
            dialog.findViewById(R.id.tv_no_can_sign)!!, dialog.findViewById(R.id.tv_sign)!!, dialog.findViewById(R.id.tv_give_up_sign)!!,
            early, dialog, dialog.findViewById(R.id.fl_can_sign)!!).onClick(cell(R.id.ll_day2))
        click(R.id.fl_can_sign)
        assertEquals("请先完成今天签到", toast())
        assertEquals(0, user.coins)
    }

    @Test
    fun signDialogListenersOfTheOtherHostSignThroughTheSameState() {
        // A day-1 coin rule for 10, status 4, like the one the server sends.
        val rule = SignInfoData.Rules().apply { id = 1; is_coin = 1; amount = "10"; status = 4 }
        val root = dialog.findViewById<View>(R.id.tv_give_up_sign)!!.rootView
        SignNowDirectListener(dialog.findViewById(R.id.ll_day1)!!, dialog.findViewById(R.id.fl_can_sign)!!,
            dialog.findViewById(R.id.tv_no_can_sign)!!, dialog.findViewById(R.id.tv_sign)!!, dialog.findViewById(R.id.tv_give_up_sign)!!,
            rule, dialog, root).onClick(root)
        // The hand-built listener has set signId to the rule's id, 1. The dialog's own sign button
        // then signs day 1 and pays 10.
        assertEquals(1, SignDialogHelper.signId)
        signAndWait(R.id.tv_day1)
        assertEquals(10, user.coins)
    }

    @Test
    fun theSignRewardVideoShowsTheCreditedCoinsThenTheNextSign() {
        // Sounds get 200 ms, the app context is set, the ad SDK is set up, and an ad_gromore
        // config is stored so RewardAdDialog has something to show.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { _: org.robolectric.shadows.util.DataSource -> org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0) }
        app.text.AppContextHolder.init(org.robolectric.RuntimeEnvironment.getApplication())
        app.ads.AdConfig.initAdSdk()
        app.prefs.SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        click(R.id.ll_day1)
        signAndWait(R.id.tv_day1)
        val signDialog = dialog
        val root = signDialog.findViewById<View>(R.id.tv_give_up_sign)!!.rootView
        // The reward listener is tied to the sign dialog and its root, with the tag "sign".
        app.ad.banner.RewardAdDialog(activity).apply { setRewardAdCallback(RewardAdListener(signDialog, root, "sign")) }.show()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The ad page is the last child added to the content frame. Tapping its second child leads
        // to the credited popup checked next.
        val page = activity.findViewById<android.view.ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as android.view.ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        // The reward was earned: the credited popup shows the signed day's coins.
        assertEquals("10", text(R.id.tv_coins))
        // After four seconds the credited popup's close can be tapped. Closing it leads to the
        // next sign, seen as canShowAd turning false while day 1 stays signed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        click(R.id.iv_close)
        LocalBackend.waitFor("the next sign") { !SignDialogHelper.canShowAd() && signDialog.findViewById<TextView>(R.id.tv_day1)!!.text == "已签" }
    }
}
