/*
 * Robolectric tests of the ad helpers that read ConfigManager.appId: the Baidu and Kuaishou SDK
 * set-up, the channel and token chosen per app, and the jump ids that open an ARouter route or
 * post an EventBus code. The test instance is subscribed to EventBus during each test, and
 * ARouter's log lines give the routes it reported.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.core.frame.base.event.EventMessage
import app.sound.ActivityManager2
import app.text.AppContextHolder
import com.baidu.mobads.sdk.api.BDAdConfig
import com.kwad.sdk.api.KsAdSDK
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.module_common.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Codes of each EventMessage delivered while subscribed, in arrival order.
     */
    private val posted = mutableListOf<Int>()

    /**
     * EventBus's default thread mode delivers on the posting thread, so a code is recorded before
     * the post returns.
     */
    @Subscribe
    fun onEvent(message: EventMessage<Any>) {
        posted += message.code
    }

    @Before
    fun setUp() {
        AppContextHolder.init(app)
        EventBus.getDefault().register(this)
    }

    /**
     * Unsubscribing after each test stops a finished instance from collecting codes.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /**
     * A started activity added to ActivityManager2, for code that looks up the current activity.
     */
    private fun topActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .also { ActivityManager2.getInstance().addActivity(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun baiduInitTakesTheRunningAppsIdsAndKeepsOneLoadedRewardVideo() {
        // The app id picks which string resources the init reads.
        ConfigManager.appId = SystemEnum.YZ.id
        BaiduAdManager.initBaiduSdk()
        assertEquals(app.getString(R.string.yz_baidu_appid), BDAdConfig.getCurrent().appsid)
        assertEquals(app.getString(R.string.yz_baidu_appname), BDAdConfig.getCurrent().appName)
        topActivity()
        BaiduAdManager.loadRewardVideoAd()
        val first = BaiduAdManager.getRewardVideoAd()!!
        BaiduAdManager.loadRewardVideoAd()
        idle()
        val held = BaiduAdManager.getRewardVideoAd()!!
        assertTrue(held !== first && held.isReady)
    }

    @Test
    fun kuaishouInitFallsBackToZqbAndPlaysTheRequestedRewardVideo() {
        ConfigManager.appId = SystemEnum.TJZ.id
        KsAdManager.initSdk()
        assertEquals(app.getString(R.string.tjz_ks_appid), KsAdSDK.getConfig().appId)
        // An id with no entry of its own falls back to the zqb app id and name.
        ConfigManager.appId = "no-such-app"
        KsAdManager.initSdk()
        assertEquals(listOf(app.getString(R.string.zqb_ks_appid), app.getString(R.string.zqb_ks_appname)),
            listOf(KsAdSDK.getConfig().appId, KsAdSDK.getConfig().appName))
        // The played video shows as one more child of the top activity's content view.
        val content = topActivity().findViewById<ViewGroup>(android.R.id.content)
        val before = content.childCount
        KsAdManager.loadRewardAd()
        idle()
        assertEquals(before + 1, content.childCount)
    }

    @Test
    fun everyAppFindsItsChannelAndToken() {
        // Apps missing from this map, and the unknown id, expect zqb; YK, YZ and YXJL all expect
        // yxjl, and TJZ, for one, expects tjz_jxw_channel and tjz_jxw_token.
        val own = mapOf(SystemEnum.CAIPU to "cp", SystemEnum.KKZ to "kkz", SystemEnum.YWZ to "ywz", SystemEnum.YYQ to "yyq",
            SystemEnum.YK to "yxjl", SystemEnum.YZ to "yxjl", SystemEnum.XZ to "xz", SystemEnum.TJZ to "tjz", SystemEnum.ZZB to "zzb",
            SystemEnum.YW to "yw", SystemEnum.YXJL to "yxjl", SystemEnum.HBKD to "hbkd", SystemEnum.ZQK to "zqk").mapKeys { it.key.id }
        (SystemEnum.values().map { it.id } + "no-such-app").forEach {
            ConfigManager.appId = it
            ChannelSelector.selectChannelByAppId()
            val prefix = own[it] ?: "zqb"
            assertEquals(listOf(prefix + "_jxw_channel", prefix + "_jxw_token"), listOf(ConfigManager.jxw_channel, ConfigManager.jxw_token))
        }
    }

    @Test
    fun jumpIdsOpenTheirRouteOrPostTheirCodes() {
        // Clearing first leaves only this test's ARouter lines.
        ShadowLog.clear()
        PageJumpRouter.jump(1)
        PageJumpRouter.jump(12)
        PageJumpRouter.jump(24)
        PageJumpRouter.jump(999)
        // Jump 35 depends on config_navigation, so it runs once with master_id 75 and once with 3.
        ConfigManager.config_navigation = """[{"master_id":75}]"""
        PageJumpRouter.jump(35)
        ConfigManager.config_navigation = """[{"master_id":3}]"""
        PageJumpRouter.jump(35)
        // A line's route is the text between its first [ and the next ].
        val routes = ShadowLog.getLogsForTag("ARouter").map { it.msg.substringAfter("[").substringBefore("]") }
        // Jump 1's /gameCard/CardActivity and 12's /moduleWithdraw/WithdrawActivity are declared and
        // open; 35's invitation page is not found.
        assertEquals(listOf("/moduleInvitation/InvitationNewActivity"), routes)
        // The codes arrive in jump order, since delivery is synchronous.
        assertEquals(listOf(6000, 6004, 12001), posted)
    }
}
