package app.bells.dialog

import android.media.RingtoneManager
import android.view.View
import com.zaltavia.module_bells.R
import per.goweii.anylayer.Layer

/** The ring's setting sheet: each choice downloads the ring and sets it as that kind of ring. */
class SettingDialogCallback(private val helper: RingHelper, private val url: String, private val name: String) : Layer.DataBinder {

    override fun bindData(holder: Layer) {
        val choices = mapOf(R.id.tv_set_call to RingtoneManager.TYPE_RINGTONE,
            R.id.tv_set_notice to RingtoneManager.TYPE_NOTIFICATION,
            R.id.tv_set_alarm to RingtoneManager.TYPE_ALARM)
        for ((id, type) in choices) {
            holder.getView<View>(id).setOnClickListener {
                holder.dismiss()
                helper.downloadRing(type, url, name)
            }
        }
        holder.getView<View>(R.id.tv_cancel).setOnClickListener { holder.dismiss() }
    }
}
