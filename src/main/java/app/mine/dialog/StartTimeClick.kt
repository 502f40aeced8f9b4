/*
 * Opens a time picker for the recommendation start time and writes the choice into tvStartTime.
 * The format depends on the shared repeatEnabled flag, read at click time.
 */
package app.mine.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.text.DateUtils
import com.zaltavia.view.timerPick.TimePickerUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

class StartTimeClick(private val context: Context, private val tvStartTime: TextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val timePickerUtils = TimePickerUtils(context)
        // 重复推荐
        if (RecommendSettingDialog.repeatEnabled) {
            timePickerUtils.initTimePicker("", false, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    tvStartTime.text = DateUtils.format(date, "HH:mm")
                }
            })
        }
        // 当天推荐
        else {
            timePickerUtils.initTimePicker("", true, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    tvStartTime.text = DateUtils.format(date, "yyyy-MM-dd HH:mm")
                }
            })
        }
        timePickerUtils.show()

    }
}
