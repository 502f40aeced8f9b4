/*
 * Reacts to a sign-info response by sending a second request, for the daily sign-in, and then
 * redrawing the dialog from that second response. The JSON body and the signature are built from
 * the same params string. The new sign data reaches the dialog through
 * SignInController.refreshSignInfo, using the dialog and view held by this observer.
 */
package app.sign.dialog

import app.mine.dialog.SignDialogHelper as SignInController
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SignInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import okhttp3.MediaType
import okhttp3.RequestBody

class SignInfoCallback(
    private val dialog: AlertDialog, private val view: View
) : BaseObserver<RespDTO<SignInfoData>>() {
    override fun onNext(t: RespDTO<SignInfoData>) {
        val param = RetrofitManager.getInstance().getParams(null)
        val body =
            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), param)

        // The request is signed with the MD5 of the params followed by their length
        val sig = Md5Coder.encode(param + param.length)

        // The two compose steps run before subscribe, so scheduling and error mapping apply before
        // the inner onNext sees any response.
        SignInController.apiService().getEveryDaySign(sig, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SignInfoData>>() {
                override fun onNext(t: RespDTO<SignInfoData>) {
                    // Only -3 and -1 produce a toast, and any other coin_status passes silently.
                    // The refresh below runs in every case.
                    when (t.data.busData.coin_status) {
                        -3 -> {
                            ToastUtils.show("今日已抢完，请明日再来")
                        }
                        -1 -> {
                            ToastUtils.show("未配置")
                        }
                    }
                    SignInController.refreshSignInfo(dialog, view, t.data.busData)
                }
            })
    }
}
