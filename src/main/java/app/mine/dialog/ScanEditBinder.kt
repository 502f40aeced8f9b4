/*
 * Lets the user rename a scan order from a dialog. Confirm builds a request from the order id and
 * the typed title, signs it with an MD5 hash, and sends it through CommonService. On success it
 * posts an event and closes the layer.
 */
package app.mine.dialog

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ScanEditOrderTitleReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import okhttp3.MediaType
import okhttp3.RequestBody

class ScanEditBinder(private val data: ScanOrderData.Data) : per.goweii.anylayer.Layer.DataBinder {
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        val ivClose = layer.getView<ImageView>(R.id.iv_close)
        val et = layer.getView<EditText>(R.id.et)
        val btnConfirm = layer.getView<TextView>(R.id.tv_confirm)
        ivClose.setOnClickListener(CloseListener(layer))
        btnConfirm.setOnClickListener {
            // This is a length check only, so a title made of spaces passes and is sent.
            if (et.text.isNotEmpty()) {
                // The same content string is used both as the JSON body and as the input to the
                // hash, so the two always match.
                val content = RetrofitManagerZjz.getInstance()
                    .getParams(ScanEditOrderTitleReq(data.id, et.text.toString()))
                val body: RequestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), content)
                // The hash covers the content followed by its character count. For example, a
                // 20-character content is hashed as that content with "20" appended.
                val md5 = MD5Coder.encode(content + content.length)
                // Thread scheduling is applied first, then exception mapping, before subscribing.
                RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
                    .updateScanOrderTitle(md5, body)
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<Any>>() {
                        override fun onNext(t: RespDTO<Any>) {
                            // Only onNext posts event 15001 and then calls layer.dismiss(). Other
                            // outcomes are left to BaseObserver.
                            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage<Any>(15001))
                            layer.dismiss()
                        }
                    })
            } else {
                // Shown when the field is empty; no request is made and the dialog stays open.
                ToastUtils.showToast("标题不能为空")
            }
        }
    }
}
