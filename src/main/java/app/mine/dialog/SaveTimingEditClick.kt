/*
 * Validates the timed-recommendation form when it is being edited, then saves it. The start time
 * must be set and the shared timingDuration must be non-zero, checked in that order, so only the
 * first problem is toasted. It then builds a save request from the task id, the hours typed in
 * field 2, the repeat choice and the start time text, signs it and posts it. On success the dialog
 * is dismissed and event 3006 is posted on the default EventBus.
 */
package app.mine.dialog

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbAdUserSaveTopReq
import com.zaltavia.frame.api.http.RxAdapter
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

class SaveTimingEditClick(private val tvStartTime: TextView, private val recommendData: ZbAdUserTaskTopAndRecommendInfoData, private val etRecommendDuration2: EditText, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(tvStartTime.text)) {
            ToastUtils.show("请选择推荐开始时间")
        } else if (RecommendSettingDialog.timingDuration == 0) {
            ToastUtils.show("请输入推荐时长")
        } else {
            // repeatEnabled is TopTaskSettingDialog's repeatMode, set by the repeat buttons or by
            // bindDialogView from info.repeat. True maps to 3 and false maps to 2.
            val repeat = if (RecommendSettingDialog.repeatEnabled) 3 else 2
            val zbAdUserTodReq = ZbAdUserSaveTopReq(recommendData.task_id, 2, etRecommendDuration2.text.toString().toInt(), 0, repeat, tvStartTime.text.toString())

            val s = RetrofitManagerZb.getInstance().getParamsZb(zbAdUserTodReq)
            val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), s)
            // The request is signed over the same string that forms the body, with that string's
            // length appended before hashing.
            val sign = MD5Coder.encode(s + s.length)
            RecommendSettingDialog.commonService.saveTopAndRecommendChoice(sign, requestBody)
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<Any>>() {
                        // The dialog is dismissed before the event is posted, so the toast appears
                        // after the sheet closes.
                        override fun onNext(t: RespDTO<Any>) {
                            dialog.dismiss()
                            EventBus.getDefault().post(EventMessage<Any>(3006))
                            ToastUtils.show("推荐设置成功")
                        }
                    })
        }
    }
}
