/*
 * Turns a numeric jump id into an action. Most ids open a screen through ARouterHelper by route
 * path. Ids 24, 25 and 26 post EventMessage codes on the default EventBus. Ids 35 and 79 choose
 * between posting and navigating based on the navigation config. jump is the main entry point;
 * openGdtFastAward and openContactUs can also be called directly and are reused by ids 60 and 20.
 * The object holds no state, so calls can come in any order.
 */
package app.ads

import com.zaltavia.frame.api.bean.NavigationData
import com.zaltavia.frame.api.config.ConfigManager
import app.sound.ARouterHelper
import app.valderia.JsonParser
import app.core.frame.base.event.EventMessage
import org.greenrobot.eventbus.EventBus

object PageJumpRouter {

    //跳转路线
    fun jump(jumpId: Int){
        // Branches match by value. Gaps in the numbering, such as 8, 10 and 16 to 19, fall through
        // with no action, as do unknown or negative ids, because this when has no else.
        when (jumpId) {
            1 -> {
                ARouterHelper.navigate("/gameCard/CardActivity")
            }
            2 -> {
                //邀请赚钱
                ARouterHelper.navigate("/moduleInvitation/InvitationActivity")
            }
            3 -> {
                ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")
            }
            4 -> {
                //首页-天天转盘
                ARouterHelper.navigate("/moduleGameTurntable/TurntableMainActivity")
            }
            5 -> {
                ARouterHelper.navigate("/moduleGameGuessIdiom/GuessIdiomMainActivity")
            }
            6 -> {
                //首页-碎片
                ARouterHelper.navigate("/gameDebris/DebrisActivity")
            }
            7 -> {
                ARouterHelper.navigate("/moduleGameBelvaLin/BelvaLinMainActivity")
            }

            9 -> {
                //任务列表
                ARouterHelper.navigate("/moduleGameTask/TaskActivity")
            }
            
            11 -> {
                ARouterHelper.navigate("/moduleGameTask/ZbWebViewActivity")
            }
            12 -> {
                //提现主页
                ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity")
            }
            
            13 -> {
                // Ids 13, 14 and 15 all open the BelvaLin main screen and differ only in the index
                // passed. 14 gives 0, 13 gives 1 and 15 gives 2, so the id order does not follow
                // the index order.
                ARouterHelper.navigateWithIndex("/moduleGameBelvaLin/BelvaLinMainActivity", 1)
            }

            14 -> {
                ARouterHelper.navigateWithIndex("/moduleGameBelvaLin/BelvaLinMainActivity", 0)
            }

            15 -> {
                ARouterHelper.navigateWithIndex("/moduleGameBelvaLin/BelvaLinMainActivity", 2)
            }

            20 -> {
                //联系我们
                openContactUs()
            }
            24 -> {
                // Each of ids 24, 25 and 26 posts two messages in sequence. Code 6000 always goes
                // first, followed by a code that depends on the id: 6004 for 24, 6003 for 25 and
                // 6005 for 26.
                EventBus.getDefault().post(EventMessage<Any>(6000))
                EventBus.getDefault().post(EventMessage<Any>(6004))
            }
            25 -> {
                EventBus.getDefault().post(EventMessage<Any>(6000))
                EventBus.getDefault().post(EventMessage<Any>(6003))
            }
            26 -> {
                EventBus.getDefault().post(EventMessage<Any>(6000))
                EventBus.getDefault().post(EventMessage<Any>(6005))
            }

            32 -> {
                ARouterHelper.navigate("/moduleCoreFindyr/SearchTask2Activity")
            }

            //34新手体验
            34 -> ARouterHelper.navigate("/moduleCoreFindyr/DemoTaskActivity")

            35 -> {
                //导航配置中有该入口时发事件，否则打开页面
                var isHas = false
                // The config string is parsed again on every jump. An empty list leaves isHas
                // false, which leads to opening InvitationNewActivity.
                for (item in JsonParser.parseList(ConfigManager.config_navigation, NavigationData.Item::class.java)) {
                    if (item.master_id == 75) {
                        isHas = true
                    }
                }
                if (isHas) {
                    // When the entry is present, message 12001 is posted instead of navigating, so
                    // no screen is opened from here.
                    EventBus.getDefault().post(EventMessage<Any>(12001))
                } else {
                    ARouterHelper.navigate("/moduleInvitation/InvitationNewActivity")
                }
            }


            46 -> {
                ARouterHelper.navigate("/moduleCoreJOKE/SkinJokeActivity")
            }

            48 -> {
                ARouterHelper.navigate("/moduleCoreBells/BellsDetailActivity")
            }
            49 -> {
                //晚安图片
                ARouterHelper.navigate("/moduleSleep/SleepPictureActivity")
            }
            50 -> {
                ARouterHelper.navigate("/moduleMine/SkinAnswerActivity")
            }
            51 -> {
                //步行赚钱
                ARouterHelper.navigate("/moduleMine/SkinWalkEarnActivity")
            }
            52 -> {
                //视频列表
                ARouterHelper.navigate("/moduleCoreVideo/VideoMainListActivity")
            }
            79 -> {
                //导航配置中有该入口时发事件，否则打开页面
                var isHas = false
                // This is the same check as id 35 but keyed on master_id 134. A match posts 16003;
                // otherwise the part-time home screen opens.
                for (item in JsonParser.parseList(ConfigManager.config_navigation, NavigationData.Item::class.java)) {
                    if (item.master_id == 134) {
                        isHas = true
                    }
                }
                if (isHas) {
                    EventBus.getDefault().post(EventMessage<Any>(16003))
                } else {
                    ARouterHelper.navigate("/Modulecore_Part_Time/Part_Time_HomeMainActivity")
                }
            }

            80 -> {
                ARouterHelper.navigate("/moduleWithdraw/Withdraw9Activity")
            }

            // Branches are not in numeric order, so find an id by searching for it rather than by
            // its position. Ids 53 and 55 to 57 each open a different LuckyBag route.
            53 -> {
                ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity")
            }
            55 -> {
                ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity1")
            }
            56 -> {
                ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity2")
            }
            57 -> {
                ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity3")
            }
            60 -> {
                //广点通极速奖励
                openGdtFastAward()
            }
           

            62 -> {
                ARouterHelper.navigate("/moduleMine/SkinEarnWay1Activity")
            }
            63 -> {
                ARouterHelper.navigate("/moduleMine/SkinEarnWay2Activity")
            }
            64 -> {
                ARouterHelper.navigate("/moduleMine/SkinInvitation1Activity")
            }
            65 -> {
                ARouterHelper.navigate("/moduleMine/SkinInvitation2Activity")
            }
            66 -> {
                ARouterHelper.navigate("/moduleMine/SkinInvitation3Activity")
            }
            67 -> {
                ARouterHelper.navigate("/moduleMine/SkinInvitation4Activity")
            }
            68 -> {
                ARouterHelper.navigate("/moduleMine/SkinSign1Activity")
            }
            69 -> {
                ARouterHelper.navigate("/moduleMine/SkinSign2Activity")
            }
            70 -> {
                ARouterHelper.navigate("/moduleMine/SkinSign3Activity")
            }
            // Ids 70 and 71 both navigate to the SkinSign3 route.
            71 -> {
                ARouterHelper.navigate("/moduleMine/SkinSign3Activity")
            }
            72 -> {
                ARouterHelper.navigate("/moduleMine/SkinRank1Activity")
            }
            73 -> {
                ARouterHelper.navigate("/moduleMine/SkinRank2Activity")
            }
            74 -> {
                ARouterHelper.navigate("/moduleMine/SkinRank3Activity")
            }

            75 -> {
                ARouterHelper.navigate("/moduleCoreE_Commerce/E_Commerce_1_SkinActivity")
            }
            76 -> {
                ARouterHelper.navigate("/moduleMine/Welfare2Activity")
            }
           
        }

    }

    /**
     * Public so callers outside jump can open this screen directly; jump id 60 also goes through
     * here.
     */
    fun openGdtFastAward() {
        ARouterHelper.navigate("/moduleCoreFindyr/GdtFastAwardActivity")
    }

    /**
     * Opens the contact screen. It is reached from jump id 20 or by calling it directly.
     */
    fun openContactUs() {
        ARouterHelper.navigate("/moduleMine/ContactUsSkinActivity1")

    }

}
