package app.text.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates between text patterns. */
object TimeUtils {
    /** The date [date] written in [fromPattern], written again in [toPattern]; unreadable text comes back as it is. */
    @JvmStatic
    fun formatDate(date: String?, fromPattern: String, toPattern: String): String {
        if (date == null) return ""
        return try {
            SimpleDateFormat(toPattern, Locale.CHINA).format(SimpleDateFormat(fromPattern, Locale.CHINA).parse(date)!!)
        } catch (e: ParseException) {
            date
        }
    }

    /** A time in seconds since 1970, as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatTime(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(seconds * 1000))
}
