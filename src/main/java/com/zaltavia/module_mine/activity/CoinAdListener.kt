package com.zaltavia.module_mine.activity

import app.ads.gromore.CoinService

/** The full-screen video of the steal-coins page (after a direct grant) and of the exchange page (as it opens): either page goes on as it is. */
class CoinAdListener : CoinService.CoinAdListener {
    override fun onAdShow() {}

    override fun onCloseAd() {}

    override fun onFail() {}
}
