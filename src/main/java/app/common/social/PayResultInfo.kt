package app.common.social

/** The result map of an Alipay pay or auth task: its resultStatus, result and memo. */
class PayResultInfo(raw: Map<String?, String?>) {
    private val resultStatus = raw["resultStatus"] ?: ""
    private val result = raw["result"] ?: ""
    private val memo = raw["memo"] ?: ""

    fun resultStatus(): String = resultStatus
    fun result(): String = result
    fun memo(): String = memo
}
