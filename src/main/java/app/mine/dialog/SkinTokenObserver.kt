/*
 * Handles the skin token response. It derives a second signature from the token and posts the skin
 * sign-in request with ZbIdReq("3", sign2). It then acts on the returned coin_status: it either
 * shows SkinSignAwardDialog with the coin value, or shows a toast and posts EventMessage 3009 on
 * the default EventBus. The context given to the constructor is used for the award dialog.
 */
package app.mine.dialog

import android.content.Context
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

class SkinTokenObserver(private val context: Context) : BaseObserver<RespDTO<SkinTokenData>>() {
    override fun onNext(data: RespDTO<SkinTokenData>) {
        // Hash the token, hash characters 10 to 39 of that (30 characters), then keep characters
        // 10 to 49 of the second hash (40 characters). The hash strings must be at least 40 and
        // then 50 characters long, or substring throws.
        var sign2 = MD5Coder.getSHA256StrJava(data.data.busData.token)
        sign2 = MD5Coder.getSHA256StrJava(sign2.substring(10, 40))
        sign2 = sign2.substring(10, 50)
        val json2 = RetrofitManager.getInstance().getParams(ZbIdReq("3", sign2))
        val requestBody2 = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json2)
        // Signed the same way as the token request: the JSON followed by its length.
        val sign = MD5Coder.encode(json2 + json2.length)

        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .skinSignGet(sign, requestBody2)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                override fun onNext(data: RespDTO<SkinSignData>) {
                    // Statuses 0 and -2 both show the award dialog; -1 and -3 show a toast and
                    // post event 3009; any other value does nothing.
                    when (data.data.busData.coin_status) {
                        0 -> {
                            SkinSignAwardDialog.showSkinSignAward(context, data.data.busData.coin)
                        }
                        -1 -> {// 未配置
                            ToastUtils.show("未配置")
                            EventBus.getDefault().post(EventMessage<Any>(3009))
                        }
                        -2 -> {
                            SkinSignAwardDialog.showSkinSignAward(context, data.data.busData.coin)
                        }
                        -3 -> {// 抢完了
                            ToastUtils.show("今日已抢完，请明日再来")
                            EventBus.getDefault().post(EventMessage<Any>(3009))
                        }
                    }
                }

            })
    }
}
