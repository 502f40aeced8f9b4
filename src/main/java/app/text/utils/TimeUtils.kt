package app.text.utils

import app.text.DateUtils
import java.util.Date

/** Dates between text patterns, through DateUtils. */
object TimeUtils {
    /** The date [date] written in [fromPattern], written again in [toPattern]; unreadable text comes back as it is. */
    @JvmStatic
    fun formatDate(date: String?, fromPattern: String, toPattern: String): String {
        if (date == null) return ""
        return DateUtils.parseWithPattern(date, fromPattern)?.let { DateUtils.format(it, toPattern) } ?: date
    }

    /** A time in seconds since 1970, as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatTime(seconds: Long): String = DateUtils.format(Date(seconds * 1000), "yyyy-MM-dd HH:mm")
}
