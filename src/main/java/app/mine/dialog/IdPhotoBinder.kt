/*
 * Builds the dialog for saving an ID-photo order, offering three tabs: save to phone, extraction
 * code and send to email. A local `type`, captured by the tab click listeners and read by the
 * confirm button, records which tab is selected. Save to phone downloads the order's `res_photo`
 * and `print_url` on a worker thread, writes each to the album, then toasts and dismisses on the
 * UI thread. Send to email checks the four text fields and posts a JSON body signed with MD5. Only
 * on success does it store the fields in `SpUtils`, which the next opening reads back to prefill
 * them.
 */
package app.mine.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.frame.base.observer.BaseObserver
import app.core.base.common.thread.TipHelper
import app.core.text.EmailValidator
import app.text.ToastUtils
import app.common.utils.image.BitmapUtil
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZJZSendSmsReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import kotlin.concurrent.thread
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * AnyLayer calls `bindData` once the content view is inflated; `data` supplies the order id and
 * image paths, and `context` is used for the success toast.
 */
class IdPhotoBinder(private val data: ZjzOrderData.Data,private val context: Context): per.goweii.anylayer.Layer.DataBinder {
    /**
     * Every `getView` result is cast with `as` to a non-null type, so the layout must contain each
     * id looked up below or the cast throws before any listener is attached.
     */
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        // 1: 保存至手机, 2: 提取码, 3: 发送至邮箱
        var type = 0

        var ed_address_state = 0

        var ed_title_state = 0

        var ed_content_state = 0

        var ed_name_state = 0

        val ivClose: ImageView = layer.getView(R.id.iv_close) as ImageView
        val llSavePhone: LinearLayout = layer.getView(R.id.ll_save_phone) as LinearLayout
        val ivSavePhoneIcon: ImageView = layer.getView(R.id.iv_save_phone_icon) as ImageView
        val tvSavePhone: TextView = layer.getView(R.id.tv_save_phone) as TextView
        val llAcquireCode:LinearLayout = layer.getView(R.id.ll_acquire_code) as LinearLayout
        val ivAcquireCodeIcon: ImageView = layer.getView(R.id.iv_acquire_code_icon) as ImageView
        val tvAcquireCode: TextView = layer.getView(R.id.tv_acquire_code) as TextView
        val llSendEmail:LinearLayout = layer.getView(R.id.ll_send_email) as LinearLayout
        val ivSendEmailIcon: ImageView = layer.getView(R.id.iv_send_email_icon) as ImageView
        val tvSendEmail: TextView = layer.getView(R.id.tv_send_email) as TextView
        val llSavePhoneContent:LinearLayout = layer.getView(R.id.ll_save_phone_content) as LinearLayout
        val tvSavePhoneTips: TextView = layer.getView(R.id.tv_save_phone_tips) as TextView
        val llAcquireCodeContent:LinearLayout = layer.getView(R.id.ll_acquire_code_content) as LinearLayout
        val tvAcquireCodeTips: TextView = layer.getView(R.id.tv_acquire_code_tips) as TextView
        val llSendEmailContent:LinearLayout = layer.getView(R.id.ll_send_email_content) as LinearLayout
        val etAddress:EditText = layer.getView(R.id.et1) as EditText
        val etName:EditText = layer.getView(R.id.et2) as EditText
        val etTitle:EditText = layer.getView(R.id.et3) as EditText
        val etContent:EditText = layer.getView(R.id.et4) as EditText
        val tvConfirm: TextView = layer.getView(R.id.tv_confirm) as TextView

        // The default selection copies the save-to-phone tab's styling, but no content panel
        // visibility is set here, so the layout's own visibility settings decide which panel shows
        // first.
        llSavePhone.setBackgroundResource(R.drawable.id_photo_dialog_checked)
        ivSavePhoneIcon.setImageResource(R.mipmap.id_photo_dialog_sj)
        tvSavePhone.setTextColor(Color.parseColor("#ffffff"))
        llAcquireCode.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
        ivAcquireCodeIcon.setImageResource(R.mipmap.id_photo_dialog_tqm)
        tvAcquireCode.setTextColor(Color.parseColor("#0A0606"))
        llSendEmail.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
        ivSendEmailIcon.setImageResource(R.mipmap.id_photo_dialog_yx)
        tvSendEmail.setTextColor(Color.parseColor("#0A0606"))
        tvConfirm.text="保存至手机"
        type=1
        // The tip strings are built as `SpannableStringBuilder` so parts of them can be coloured
        // without separate views.
        val span = SpannableStringBuilder("若照片用于考试报名，请务必选择\u201c发送至邮箱\u201d的保存方式，选择\u201c保存至手机\u201d的保存方式，图片会被手机压缩，可能导致图片审核失败的问题")
        val span2=SpannableStringBuilder("请在\u201c电脑浏览器\u201d中打开网址提取证件照")
        // Offsets are character indices with exclusive end: in `span`, 16..21 covers 发送至邮箱 (the
        // opening quote sits at 15, the closing at 21) and 31..36 covers 保存至手机; in `span2`, 3..8
        // covers 电脑浏览器.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#D56D6F")), 16, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#D56D6F")), 31, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span2.setSpan(ForegroundColorSpan(Color.parseColor("#D56D6F")), 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSavePhoneTips.text=span
        tvAcquireCodeTips.text=span2


        // Prefill uses an empty-string default, so the fields start blank until a successful email
        // send writes these keys.
        etAddress.setText(SpUtils.getInstance().getString("zjz_address",""))
        etName.setText(SpUtils.getInstance().getString("zjz_name",""))
        etTitle.setText(SpUtils.getInstance().getString("zjz_title",""))
        etContent.setText(SpUtils.getInstance().getString("zjz_content",""))

        // Closing only dismisses the layer; nothing typed is saved.
        ivClose.setOnClickListener {
            layer.dismiss()
        }
        // Each tab click resets the styling of all three tabs before highlighting its own, so the
        // order of clicks never leaves two tabs looking checked; the unselected icons switch
        // between the plain and `_1` resources.
        llSavePhone.setOnClickListener {
            llSavePhone.setBackgroundResource(R.drawable.id_photo_dialog_checked)
            ivSavePhoneIcon.setImageResource(R.mipmap.id_photo_dialog_sj)
            tvSavePhone.setTextColor(Color.parseColor("#ffffff"))
            llAcquireCode.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivAcquireCodeIcon.setImageResource(R.mipmap.id_photo_dialog_tqm)
            tvAcquireCode.setTextColor(Color.parseColor("#0A0606"))
            llSendEmail.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivSendEmailIcon.setImageResource(R.mipmap.id_photo_dialog_yx)
            tvSendEmail.setTextColor(Color.parseColor("#0A0606"))
            tvConfirm.text="保存至手机"
            type=1
            llSavePhoneContent.visibility= View.VISIBLE
            llAcquireCodeContent.visibility= View.GONE
            llSendEmailContent.visibility= View.GONE
        }
        llAcquireCode.setOnClickListener {
            llSavePhone.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivSavePhoneIcon.setImageResource(R.mipmap.id_photo_dialog_sj_1)
            tvSavePhone.setTextColor(Color.parseColor("#0A0606"))
            llAcquireCode.setBackgroundResource(R.drawable.id_photo_dialog_checked)
            ivAcquireCodeIcon.setImageResource(R.mipmap.id_photo_dialog_tqm_1)
            tvAcquireCode.setTextColor(Color.parseColor("#ffffff"))
            llSendEmail.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivSendEmailIcon.setImageResource(R.mipmap.id_photo_dialog_yx)
            tvSendEmail.setTextColor(Color.parseColor("#0A0606"))
            tvConfirm.text="保存至手机"
            type=2
            llSavePhoneContent.visibility= View.GONE
            llAcquireCodeContent.visibility= View.VISIBLE
            llSendEmailContent.visibility= View.GONE
        }
        // Besides switching the panel, the email tab pulls focus to the address field when it is
        // empty.
        llSendEmail.setOnClickListener {
            llSavePhone.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivSavePhoneIcon.setImageResource(R.mipmap.id_photo_dialog_sj_1)
            tvSavePhone.setTextColor(Color.parseColor("#0A0606"))
            llAcquireCode.setBackgroundResource(R.drawable.id_photo_dialog_unchecked)
            ivAcquireCodeIcon.setImageResource(R.mipmap.id_photo_dialog_tqm)
            tvAcquireCode.setTextColor(Color.parseColor("#0A0606"))
            llSendEmail.setBackgroundResource(R.drawable.id_photo_dialog_checked)
            ivSendEmailIcon.setImageResource(R.mipmap.id_photo_dialog_yx_1)
            tvSendEmail.setTextColor(Color.parseColor("#ffffff"))
            tvConfirm.text="发送至邮箱"
            type=3
            llSavePhoneContent.visibility= View.GONE
            llAcquireCodeContent.visibility= View.GONE
            llSendEmailContent.visibility= View.VISIBLE

            if(etAddress.text.toString().isEmpty()){
                etAddress.requestFocus()
                // The keyboard request is posted 100 ms later so it runs after the focus change
                // has been handled; `imm` is nullable, so a missing service just skips it.
                etAddress.postDelayed({
                    val imm: InputMethodManager? = etAddress.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(etAddress, 0)
                }, 100)
            }

        }
        // These watchers are attached after the prefill `setText` calls, so the prefill does not
        // fire them; each flag becomes 1 only on a later edit.
        etAddress.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ed_address_state=1
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        etName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ed_name_state=1
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        etTitle.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ed_title_state=1
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        etContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ed_content_state=1
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The branch is chosen from whatever `type` the last tab click left, read at the moment of
        // the click.
        tvConfirm.setOnClickListener {
            when(type){
                1->{
                    // Work runs on a new thread because `loadBitmap` is given an http URL; UI
                    // updates are handed back through `TipHelper.runOnUiThread`.
                    thread {
                        // The two images are handled independently: an empty path skips that save
                        // but still dismisses, and a non-empty one shows the toast, so one order
                        // can toast twice.
                        if (data.res_photo.isNotEmpty()) {
                            BitmapUtil.saveToAlbum(BitmapUtil.loadBitmap("http://files.example/${data.res_photo}"), "CardPic")
                            TipHelper.runOnUiThread {
                                ToastUtils.show("保存成功，请到手机相册查看")
                                // Both blocks may dismiss, so the `isShow` check keeps the second
                                // one from dismissing a layer that the first has already closed.
                                if (layer.isShow()){
                                    layer.dismiss()
                                }
                            }
                        } else {
                            TipHelper.runOnUiThread {
                                if (layer.isShow()){
                                    layer.dismiss()
                                }
                            }
                        }
                        // This runs after the first block on the same worker thread, so the second
                        // image is saved only after the first save call returns.
                        if (data.print_url.isNotEmpty()) {
                            BitmapUtil.saveToAlbum(BitmapUtil.loadBitmap("http://files.example/${data.print_url}"), "CardPic")
                            TipHelper.runOnUiThread {
                                ToastUtils.show("保存成功，请到手机相册查看")
                                if (layer.isShow()){
                                    layer.dismiss()
                                }
                            }
                        } else {
                            TipHelper.runOnUiThread {
                                if (layer.isShow()){
                                    layer.dismiss()
                                }
                            }
                        }
                    }
                }
                3->{
                    // Checks run in this order and stop at the first failure with its own toast:
                    // empty address, address format, file name, title, body. A non-empty but
                    // malformed address therefore reports the format error.
                    if (etAddress.text.toString().isEmpty()){
                        ToastUtils.show("邮箱地址不允许为空")
                        return@setOnClickListener
                    }
                    if (!EmailValidator.isEmail(etAddress.text.toString())){
                        ToastUtils.show("请输入正确的邮箱")
                        return@setOnClickListener
                    }
                    if (etName.text.toString().isEmpty()){
                        ToastUtils.show("文件名不允许为空")
                        return@setOnClickListener
                    }
                    if (etTitle.text.toString().isEmpty()){
                        ToastUtils.show("标题不允许为空")
                        return@setOnClickListener
                    }
                    if (etContent.text.toString().isEmpty()){
                        ToastUtils.show("正文不允许为空")
                        return@setOnClickListener
                    }
                    // `params` is a JSON string built from the order id and the four field values;
                    // the same string becomes the request body and the signature input.
                    val params = RetrofitManagerZjz.getInstance().getParams(ZJZSendSmsReq(data.id,etAddress.text.toString(),
                        etName.text.toString(), etTitle.text.toString(), etContent.text.toString()
                    ))
                    // 创建 RequestBody 对象，将上述参数以 JSON 形式作为请求体
                    val requestBody = RequestBody.create(
                        MediaType.get(RetrofitManagerZjz.JsonMediaType), params
                    )
                    // The signature is the MD5 of the body with its length appended as decimal
                    // text; for example, a 42-character body `P` is signed as `MD5Coder.encode(P +
                    // "42")`.
                    val sign1: String = MD5Coder.encode(params + params.length)
                    // Only `onNext` is overridden, so a failed request leaves the dialog open and
                    // does not persist the fields; what a failure shows depends on `BaseObserver`.
                    RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java).sendZJZEmail(sign1, requestBody)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<RespDTO<BusDataDTO<Any>>>(){
                            override fun onNext(t: RespDTO<BusDataDTO<Any>>) {
                                layer.dismiss()
                                // Saving after a successful send is what makes the prefill above
                                // return these values next time.
                                SpUtils.getInstance().putString("zjz_address",etAddress.text.toString())
                                SpUtils.getInstance().putString("zjz_name",etName.text.toString())
                                SpUtils.getInstance().putString("zjz_title",etTitle.text.toString())
                                SpUtils.getInstance().putString("zjz_content",etContent.text.toString())
                                // `context` is used here rather than the layer's view because the
                                // layer has just been dismissed.
                                ToastUtils.showWithDuration(context, "邮件发送成功", 1)
                            }

                        })
                }
            }
        }

    }

}
