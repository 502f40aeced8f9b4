package com.zaltavia.module_mine.activity

import app.ads.gromore.CoinService

/** The steal-coins page's full-screen video after a direct grant: the page goes on as it is. */
class CoinAdListener : CoinService.CoinAdListener {
    override fun onAdShow() {}

    override fun onCloseAd() {}

    override fun onFail() {}
}
