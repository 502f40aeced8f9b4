package app.ads

import app.prefs.SpUtils
import app.text.AppContextHolder
import app.valderia.JsonParser
import app.valderia.AdSdkManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.utils.bean.AdGromoreConfigData
import com.zaltavia.view.R

/**
 * The ad slot ids in use and the CSJ/GroMore SDK's start. configureAdIds takes the splash and
 * draw ids of the running app (ConfigManager) and the reward id from the saved GroMore config
 * (type_id 5); each id is "" until then.
 */
object AdConfig {
    private var splashId = ""
    private var rewardId = ""
    private var fullId = ""
    private var drawExpressId = ""

    fun getSplashMediaId(): String = splashId
    fun getRewardMediaId(): String = rewardId
    val rewardMediaId: String @JvmName("rewardMediaIdValue") get() = rewardId
    fun getFullMediaId(): String = fullId
    val fullMediaId: String @JvmName("fullMediaIdValue") get() = fullId
    fun getDrawExpressMediaId(): String = drawExpressId
    fun drawExpressMediaId(): String = drawExpressId

    fun configureAdIds() {
        splashId = ConfigManager.csj_splash_codeid
        drawExpressId = ConfigManager.drawAdId
        val saved = SpUtils.getInstance().get("ad_gromore", "")
        if (saved.isNotEmpty()) {
            JsonParser.parseList(saved, AdGromoreConfigData.BusData::class.java)
                .lastOrNull { it.type_id == 5 }?.let { rewardId = it.code }
        }
    }

    /** Starts the CSJ/GroMore and GDT SDKs; the code names no SDK account ids, so they are blank. */
    fun initAdSdk() {
        AdSdkManager.init(AppContextHolder.getApplication(), "", AppContextHolder.getContext().getString(R.string.app_name), "", "", "", "")
    }
}
