/*
 * Asks for confirmation, then sends a stop request for the task and, on success, redraws the open
 * dialog from the returned data. showRecommendDialog attaches this handler when info.status is 1.
 * bindDialogView replaces it with NowPauseClick right afterwards if a timed recommendation exists.
 * The body and its signature come from one serialized string.
 */
package app.mine.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdAndTypeReq
import com.zaltavia.frame.api.http.RxAdapter
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

// 暂停
class TimingPauseClick(private val context: Context, private val recommendData: ZbAdUserTaskTopAndRecommendInfoData, private val dialog: AlertDialog, private val settingView: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        ConfirmDialog.instance.show(context, "是否暂停推荐？", "取消", "确定", object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                val param = ZbIdAndTypeReq(recommendData.task_id, 2)
                val s = RetrofitManagerZb.getInstance().getParamsZb(param)
                // The signature is MD5 of the serialized JSON followed by its length in decimal,
                // so a 42-character string is hashed as that string plus 42.
                val sign = MD5Coder.encode(s + s.length)
                val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), s)
                RecommendSettingDialog.commonService.stopTopAndRecommendTask(sign, requestBody)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<ZbAdUserTaskTopAndRecommendInfoData>>() {
                            override fun onNext(t: RespDTO<ZbAdUserTaskTopAndRecommendInfoData>) {
                                EventBus.getDefault().post(EventMessage<Any>(3006))
                                // t.data is the server's updated state. Rebinding it redraws the
                                // same settingView and rewires the confirm button according to the
                                // new status.
                                RecommendSettingDialog.bindDialogView(context, dialog, settingView, t.data)
                                ToastUtils.show("推荐已暂停")
                            }
                        })
            }

            // Declining sends nothing and leaves the dialog unchanged.
            override fun cancel() {

            }
        })
    }
}
