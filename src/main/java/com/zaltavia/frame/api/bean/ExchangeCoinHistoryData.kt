package com.zaltavia.frame.api.bean

/** Coins exchanged for cash: the rate (coins per yuan) and one page of the user's past exchanges. */
class ExchangeCoinHistoryData {
    var exchangeRate: Int = 0
    var history: MutableList<Record> = arrayListOf()

    class Record {
        var coin: Int = 0
        var amount: String = ""
        var time: String = ""
    }
}
