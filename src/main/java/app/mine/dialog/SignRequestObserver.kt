/*
 * When an upstream response arrives, this sends the daily sign request and reports its outcome.
 * The value it receives is ignored; it builds fresh params, wraps them as a JSON body, signs them,
 * and subscribes to SignDialogHelper.service.getEveryDaySign through the shared scheduler and
 * exception transformers. Each response may raise a toast, then shows the result dialog and posts
 * an EventBus message.
 */
package app.mine.dialog

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter

import app.text.coder.MD5Coder
import app.text.ToastUtils

import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

class SignRequestObserver(
    private val dialog: AlertDialog,
    private val anchorView: View,
) : BaseObserver<RespDTO<SignInfoData>>() {

    override fun onNext(t: RespDTO<SignInfoData>) {
        val params = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // Request signature: MD5 of the body followed by its length
        val sign = MD5Coder.encode(params + params.length)
        SignDialogHelper.service.getEveryDaySign(sign, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SignInfoData>>() {
                override fun onNext(t: RespDTO<SignInfoData>) {
                    // Only coin_status -1 and -3 get a toast; any other value shows none, and the
                    // result is shown in every case.
                    when (t.data.busData.coin_status) {
                        -1 -> ToastUtils.show("未配置")
                        -3 -> ToastUtils.show("今日已抢完，请明日再来")
                    }
                    SignDialogHelper.showSignResult(dialog, anchorView, t.data.busData)
                    // This is posted after showSignResult has been called, so subscribers for
                    // event code 1004 are notified only once the result has been handed to the
                    // dialog.
                    EventBus.getDefault().post(EventMessage<Any>(1004))
                }
            })
    }
}
