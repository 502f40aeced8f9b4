package com.app.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Checks a resident ID number: 17 digits, a birth date among them, and the check character. */
object IdCardUtils {
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECKS = "10X98765432"

    @JvmStatic
    fun isValid(id: String): Boolean {
        val card = id.trim().uppercase(Locale.ROOT)
        if (!card.matches(Regex("\\d{17}[\\dX]"))) return false
        val birth = SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }
        if (runCatching { birth.parse(card.substring(6, 14)) }.isFailure) return false
        val sum = (0 until 17).sumOf { (card[it] - '0') * WEIGHTS[it] }
        return card[17] == CHECKS[sum % 11]
    }
}
