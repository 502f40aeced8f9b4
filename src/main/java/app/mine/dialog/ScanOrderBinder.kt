/*
 * Binds the action sheet for one scan order. Edit opens ScanEditDialog, and send shares a link
 * built from the order result. Delete calls the delete endpoint and broadcasts an event, and
 * cancel uses ScanCancelListener. Edit and send dismiss the layer before acting, while delete
 * dismisses only after the server responds.
 */
package app.mine.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.frame.base.event.EventMessage
import app.sound.ActivityManager2
import app.core.frame.base.observer.BaseObserver
import app.core.share.ShareHelper
import app.text.DeviceUtils as AppUtils
import app.text.coder.MD5Coder
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ScanDeleteOrderReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import per.goweii.anylayer.Layer as ViewHolder

class ScanOrderBinder(
    private val data: ScanOrderData.Data,
    private val context: Context
) : ViewHolder.DataBinder {
    override fun bindData(holder: ViewHolder) {
        val tvEdit = holder.getView<TextView>(R.id.tv_edit)
        val tvSend = holder.getView<TextView>(R.id.tv_send)
        val tvDelete = holder.getView<TextView>(R.id.tv_delete)
        val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
        // Only orders of type 6 offer sending; every other type hides the option with GONE so it
        // takes no space.
        if (data.type == 6) {
            tvSend.visibility = View.VISIBLE
        } else {
            tvSend.visibility = View.GONE
        }
        tvEdit.setOnClickListener {
            // The sheet is dismissed first, then the edit dialog opens with the same context and
            // order data.
            holder.dismiss()
            ScanEditDialog.show(context, data)
        }
        tvSend.setOnClickListener {
            holder.dismiss()
            // The top activity is cast to FragmentActivity for the share helper; the text joins
            // the app name, a fixed prefix and data.result, and goes to WeChat.
            ShareHelper.share(
                ActivityManager2.getInstance().topActivity() as FragmentActivity,
                "【" + AppUtils.getAppName() + "】请在浏览器打开：http://files.example/" + data.result,
                SHARE_MEDIA.WEIXIN
            )
        }
        tvDelete.setOnClickListener {
            // The request carries the order id and is signed like the other calls: MD5 of the
            // parameter string followed by its length.
            val str = RetrofitManagerZjz.getInstance().getParams(ScanDeleteOrderReq(data.id))
            val body: RequestBody =
                RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), str)
            val sign = MD5Coder.encode(str.plus(str.length))
            // The service is created from this manager's Retrofit instance on every delete click.
            RetrofitManagerZjz.getInstance()
                .getmRetrofit()
                .create(CommonService::class.java)
                .deleteScanOrder(sign, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any>>() {
                    override fun onNext(data: RespDTO<Any>) {
                        // Other screens learn of the deletion only through this event; since only
                        // onNext is overridden, a failed request leaves the sheet open.
                        EventBus.getDefault().post(EventMessage<Any>(15001))
                        holder.dismiss()
                    }
                })
        }
        tvCancel.setOnClickListener(ScanCancelListener(holder))
    }
}
