/*
 * Picks a channel id and token pair from string resources according to the configured app id and
 * stores both on ConfigManager. selectChannelByAppId reads ConfigManager.appId, chooses one
 * resource pair in a when expression, and passes it to setChannelToken, which writes
 * ConfigManager.jxw_channel and then ConfigManager.jxw_token. ConfigManager is the only shared
 * state touched here, and each call overwrites both fields, so the most recent call decides the
 * stored values. ConfigManager.appId should already hold its final value before the selector runs,
 * because the choice is made from it once per call.
 */
package app.ads

import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.module_common.R
import app.text.ResourceUtils

/**
 * A singleton with no fields of its own, so repeated calls differ only by what ConfigManager.appId
 * holds at the time of the call.
 */
object ChannelSelector {

    /**
     * Ends in exactly one setChannelToken call, since every branch, the else branch included,
     * makes exactly one.
     */
    fun selectChannelByAppId() {

        // Branches are compared in order and the first id equal to appId wins, so if two
        // SystemEnum entries ever shared an id, only the earlier branch here would run.
        when (ConfigManager.appId) {
            SystemEnum.CAIPU.id -> {
                // Each branch reads the channel string first and the token string inside its let
                // block, then hands both on, so the pair always comes from the same resource
                // prefix.
                ResourceUtils.getString(R.string.cp_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.cp_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.KKZ.id -> {
                ResourceUtils.getString(R.string.kkz_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.kkz_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.YWZ.id -> {
                ResourceUtils.getString(R.string.ywz_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.ywz_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.YYQ.id -> {
                ResourceUtils.getString(R.string.yyq_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.yyq_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            // Shares the yxjl resource pair with the YZ and YXJL branches, so changing those two
            // strings affects all three app ids at once.
            SystemEnum.YK.id -> {
                ResourceUtils.getString(R.string.yxjl_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.yxjl_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.YZ.id -> {
                ResourceUtils.getString(R.string.yxjl_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.yxjl_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            // The zqb pair is used here and by the HBKD2, LSDD, PIA1, LDL, PIA2, PIA3 and YXJL2
            // branches as well as the else fallback, so editing those two resources changes every
            // one of them.
            SystemEnum.ZQB.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.HBKD2.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.LSDD.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.PIA1.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.LDL.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.PIA2.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.PIA3.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            // XZ, TJZ, ZZB, YW, HBKD and ZQK each read a pair that no other branch uses, as do
            // CAIPU, KKZ, YWZ and YYQ above, so their strings can be changed one app id at a time.
            SystemEnum.XZ.id -> {
                ResourceUtils.getString(R.string.xz_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.xz_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.TJZ.id -> {
                ResourceUtils.getString(R.string.tjz_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.tjz_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.ZZB.id -> {
                ResourceUtils.getString(R.string.zzb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zzb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.YW.id -> {
                ResourceUtils.getString(R.string.yw_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.yw_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            // Takes the same yxjl pair as the YK and YZ branches above.
            SystemEnum.YXJL.id -> {
                ResourceUtils.getString(R.string.yxjl_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.yxjl_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.HBKD.id -> {
                ResourceUtils.getString(R.string.hbkd_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.hbkd_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            SystemEnum.ZQK.id -> {
                ResourceUtils.getString(R.string.zqk_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqk_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }

            // Unlike YXJL, which takes the yxjl pair, YXJL2 takes the zqb pair.
            SystemEnum.YXJL2.id -> {
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }
            else -> {
                // Any appId not matched above, for example an id absent from this list, lands here
                // and receives the zqb pair, so the two fields are still written rather than left
                // as they were.
                ResourceUtils.getString(R.string.zqb_jxw_channel).let { id ->
                    ResourceUtils.getString(R.string.zqb_jxw_token).let { token ->
                        setChannelToken(id, token = token)
                    }
                }
            }
        }
    }

    /**
     * Takes the channel id as the first argument and the token as the second, and keeps them as
     * the app's settings. Callers here pass the token by name.
     */
    fun setChannelToken(id: String, token: String) {
        // The channel is assigned before the token, and no check is made on either string here, so
        // whatever the resources returned is stored as it is.
        ConfigManager.jxw_channel = id
        // Once this line runs, both fields hold values from the same call of this method.
        ConfigManager.jxw_token = token
    }
}
