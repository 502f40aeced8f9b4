package com.zaltavia.module_mine.activity

import app.ads.gromore.CoinService

/** The full-screen ad shown as the exchange page opens: the page goes on the same whatever it does. */
class ExchangeCoinsListener : CoinService.CoinAdListener {
    override fun onAdShow() {}
    override fun onCloseAd() {}
    override fun onFail() {}
}
