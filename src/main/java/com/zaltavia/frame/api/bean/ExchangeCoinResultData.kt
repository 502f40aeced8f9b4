package com.zaltavia.frame.api.bean

/** A done exchange: the yuan credited to the balance. */
class ExchangeCoinResultData {
    var amount: Double = 0.0
}
