package com.app.common.calendar

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Puts the app's reminder into the phone's calendar: an event of one hour, days ahead, with an
 * alert minutes before it; the app's events carry its package name as their description, which is
 * how they are found again to be deleted.
 */
object CalendarReminderUtils {
    private const val HOUR = 60 * 60 * 1000L
    private const val DAY = 24 * HOUR

    @JvmStatic
    fun addCalendarEvent(context: Context, activity: Activity?, title: String, days: Int, minutes: Int) {
        val resolver = (activity ?: context).contentResolver
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val start = System.currentTimeMillis() + days * DAY
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, context.packageName)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, start + HOUR)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, minutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }

    @JvmStatic
    fun deleteCalendarEvent(context: Context, activity: Activity?) {
        (activity ?: context).contentResolver.delete(CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(context.packageName))
    }
}
