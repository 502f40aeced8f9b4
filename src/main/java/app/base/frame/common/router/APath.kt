/*
 * Route strings as compile-time constants: the share page's path sits at the top level, and those
 * under Mine share the /moduleMine prefix.
 */
package app.base.frame.common.router

/** The route paths that the mine tab's rows open. */
object APath {
    const val ShareActivity = "/moduleShare/ShareActivity"

    object Mine {
        const val AboutUsActivity94 = "/moduleMine/AboutUsActivity94"
        /**
         * The constant's name differs from its path's last segment (MineSettingActivity), so match
         * routes by the string, not the name.
         */
        const val SettingActivity = "/moduleMine/MineSettingActivity"
        const val WebActivity = "/moduleMine/WebActivity"
        const val CashDetailActivity94 = "/moduleMine/CashDetailActivity94"
        const val CoinDetailActivity = "/moduleMine/CoinDetailActivity"
        const val ExchangeRecoadActivity = "/moduleMine/ExchangeRecoadActivity"
        const val AddWechatActivity = "/moduleMine/AddWechatActivity"
    }
}
