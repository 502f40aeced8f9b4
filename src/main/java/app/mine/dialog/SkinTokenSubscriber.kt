/*
 * Handles the token response by deriving a key from the token, requesting the sign reward with it,
 * and reacting to the returned coin_status with a reward dialog, a toast or nothing. Several
 * outcomes post EventMessage 3009 on EventBus, and the reward dialog's ad slots are filled through
 * SkinSignHelper.showNativeExpress.
 */
package app.mine.dialog

import android.content.Context
import android.widget.FrameLayout

import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter

import app.dialog2.DoubleAccountDialog2
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

class SkinTokenSubscriber(private val context: Context) : BaseObserver<RespDTO<SkinTokenData>>() {
    override fun onNext(t: RespDTO<SkinTokenData>) {
            // Key derivation: hash the token with getSHA256StrJava, hash characters 10 to 39 of
            // that result, then keep characters 10 to 49 of the second hash; both hashes must be
            // at least 40 and 50 characters long or substring throws.
            val token =
                Md5Coder.getSHA256StrJava(t.data.getBusData().getToken())
            val substring: String = Md5Coder.getSHA256StrJava(token.substring(10, 40))
            val substring2: String = substring.substring(10, 50)

            // The 40-character key goes into a ZbIdReq with "2" as its first argument and is
            // signed like the token request, as MD5 of params plus its length.
            val params = RetrofitManager.getInstance().getParams(
                ZbIdReq("2",substring2)
            )
            val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
            val sign = Md5Coder.encode(params + params.length)
            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                .skinSignGet(sign,body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<SkinSignData>>(){
                    // This t shadows the outer token response.
                    override fun onNext(t: RespDTO<SkinSignData>) {
                        val coin_status = t.data.getBusData().getCoin_status()
                        // Status cases: -3 toasts that today's stock is gone and posts 3009; -1
                        // toasts "not configured" and posts 3009; -2 and 0 both reach the reward
                        // dialog; any other value returns silently. E.g. -2 skips the inner checks
                        // entirely and falls to the dialog.
                        if (coin_status != -3) {
                            if (coin_status != -2) {
                                if (coin_status == -1) {
                                    ToastUtils.show("未配置")
                                    EventBus.getDefault().post(EventMessage<Any>(3009))
                                    return
                                }
                                if (coin_status != 0) {
                                    return
                                }
                            }
                            // The dialog shows the coin from the same response, and 3009 is posted
                            // only when the user completes it.
                            DoubleAccountDialog2.showDoubleAccountDialog(
                                context,
                                1,
                                t.data.getBusData().getCoin(),
                                object : DoubleAccountDialog2.DoubleAccountListener {
                                    override fun complete() {
                                        EventBus.getDefault().post(EventMessage<Any>(3009))
                                    }

                                    override fun showNativeExpress(
                                        fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout
                                    ) {
                                        SkinSignHelper.showNativeExpress(SkinSignHelper,fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                    }
                                })
                        } else {
                            ToastUtils.show("今日已抢完，请明日再来")
                            EventBus.getDefault().post(EventMessage<Any>(3009))
                        }
                    }
                })

    }

}
