package app.base.ad.coin

/**
 * The saved ad slot codes that CoinService.loadAdCodes hands over: full-screen video and reward
 * video codes, the whole saved config with the interstitial code, and the splash code.
 */
interface CoinListener {
    fun coinFullData(fullVideoCode: String?, rewardId: String?)

    fun coinData(result: String?, interstitialCode: String?)

    fun coinSplashData(splashCode: String?)
}
