/*
 * Builds an AlertDialog with a 24-hour TimePicker, and a DatePicker above it when asked, and keeps
 * it for later showing; showTimePicker and show do nothing until initTimePicker has run. On OK the
 * picked fields are written into a Calendar holding the current moment, with seconds and
 * milliseconds zeroed, and the listener gets its Date with the dialog's content view; cancel only
 * closes.
 */
package com.zaltavia.view.timerPick

import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * Picks a start time: the hour and minute, and the day too when [initTimePicker] is asked for it;
 * the listener gets the chosen moment when the picker is confirmed.
 */
class TimePickerUtils(private val context: Context) {
    private var dialog: AlertDialog? = null

    fun initTimePicker(title: String, withDate: Boolean, listener: OnTimeSelectListener) {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val datePicker = if (withDate) DatePicker(context).also { content.addView(it) } else null
        val timePicker = TimePicker(context).apply { setIs24HourView(true) }
        content.addView(timePicker)
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = Calendar.getInstance()
                // DatePicker's month is zero-based like Calendar's; without a date picker the day
                // stays today's, so 09:30 picked at 14:00 gives a time already past.
                if (datePicker != null) picked.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                picked.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                picked.set(Calendar.MINUTE, timePicker.minute)
                picked.set(Calendar.SECOND, 0)
                picked.set(Calendar.MILLISECOND, 0)
                listener.onTimeSelect(picked.time, content)
            }
            .create()
    }

    fun showTimePicker() {
        dialog?.show()
    }

    fun show() = showTimePicker()
}
