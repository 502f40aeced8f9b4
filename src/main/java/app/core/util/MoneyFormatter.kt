/*
 * Parses the value's trimmed text as a decimal and truncates it to two places.
 */
package app.core.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 金额显示: 保留两位小数 (多余的位舍去, 不进位), 空值或非数字显示 0.00
 */
object MoneyFormatter {
    @JvmStatic
    fun format(amount: Any?): String {
        val value = amount?.toString()?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // "12.349" gives "12.34"; "-1.005" gives "-1.00".
        return value.setScale(2, RoundingMode.DOWN).toPlainString()
    }

    @JvmStatic
    fun formatNumber(amount: Any?): String = format(amount)
}
