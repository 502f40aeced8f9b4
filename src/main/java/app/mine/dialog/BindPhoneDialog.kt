/*
 * Shows a phone-binding dialog where the user enters a phone number, requests an SMS code and
 * submits both. The text watchers write two Ref.IntRef holders, and the click handlers read them.
 * The handlers compare the phone holder with 0 and 11, and the code holder with 0. Both requests
 * build a JSON body with getParamsZb, sign it and pass through the scheduler and exception
 * transformers. A successful SMS request restarts one shared 60-second countdown on the request
 * button. A successful bind cancels the dialog and posts EventMessage(3004, 2).
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.dto.BindingPhoneReq
import com.zaltavia.frame.api.dto.GetSmsReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_mine.R
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder as Md5Coder
import app.text.StringLookup
import app.text.ToastUtils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Because this is an object, countDownTimer outlives any single dialog, so a countdown from an
 * earlier dialog is cancelled when a later dialog's SMS request succeeds.
 */
object BindPhoneDialog {
    /**
     * 获取验证码的倒计时，重新获取时会先取消旧的倒计时
     */
    private var countDownTimer: SmsCountDownTimer? = null

    /**
     * 弹框的方法类
     */
    @SuppressLint("")
    fun showBindPhoneDialog(context: Context) {
        //手机号码是否合法标识（由输入框监听类更新）
        val phoneIsLegal = Ref.IntRef()
        // IntRef lets the watcher classes and the anonymous click listeners share one mutable
        // captured value; starting at 0 means both buttons report missing input until a watcher
        // updates it.
        phoneIsLegal.element = 0
        //验证码是否非空标识（由输入框监听类更新）
        val smsCodeIsNotNull = Ref.IntRef()
        smsCodeIsNotNull.element = 0
        // 创建Retrofit请求服务接口文件
        val mCommonService =
            RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)

        // The view is attached with setView after create() but before show().
        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        val dialog = builder.create()
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_zb_binding_phone, null)
        //关闭弹框按钮
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        //手机号码文本输入框
        val etPhoneNumber = inflate.findViewById<EditText>(R.id.et_phone_number)
        //验证码文本输入框
        val etSmsCode = inflate.findViewById<EditText>(R.id.et_sms_code)
        //获取验证码按钮
        val tvAcquireCode = inflate.findViewById<TextView>(R.id.tv_acquire_code)
        //验证按钮
        val tvVerify = inflate.findViewById<TextView>(R.id.tv_verify)
        //验证码下方的提示文字
        val tvXs = inflate.findViewById<TextView>(R.id.tv_xs)
        //设置提示文字内容
        tvXs.text = "" + StringLookup.getLL("") + StringLookup.getLL("") + ""

        //文本输入框内容监听
        etPhoneNumber.addTextChangedListener(PhoneNumberWatcher(phoneIsLegal))

        //验证码文本输入框内容监听
        etSmsCode.addTextChangedListener(SmsCodeWatcher(smsCodeIsNotNull, tvVerify))

        //关闭弹框按钮监听事件
        ivClose.setOnClickListener(DialogCloseListener(dialog))

        //设置获取验证码按钮的点击事件
        tvAcquireCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //判断手机号码合法性
                when (phoneIsLegal.element) {
                    0 -> {
                        ToastUtils.show("请输入手机号")
                    }
                    11 -> {
                        //获取验证码按钮接口请求拉起
                        val params = RetrofitManagerZb.getInstance()
                            .getParamsZb(GetSmsReq(etPhoneNumber.text.toString()))
                        // The same params string is used as the body and as the signature input,
                        // so the signature covers exactly the text that is sent.
                        val requestBodyZb = RequestBody.create(
                            MediaType.get(RetrofitManagerZb.JsonMediaType),
                            params
                        )
                        // The signature is MD5 of params followed by its length in decimal, e.g. a
                        // 42-character params string is hashed as params + "42".
                        val sign: String = Md5Coder.encode(params + params.length)
                        //请求接口
                        mCommonService.sendSms(sign, requestBodyZb)
                            .compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object : BaseObserver<RespDTO<Any>>() {
                                override fun onNext(t: RespDTO<Any>) {
                                    // Only one timer is kept, and an earlier one is cancelled
                                    // before it is replaced, so two timers never update the button
                                    // at the same time.
                                    if (countDownTimer == null) {
                                        // 60 000 ms in 1 000 ms steps makes onTick run about once
                                        // per second until onFinish.
                                        countDownTimer = SmsCountDownTimer(
                                            60 * 1000, 1 * 1000,
                                            tvAcquireCode
                                        )

                                        //开始倒计时
                                        countDownTimer?.start()
                                    } else {
                                        //首先停止定时器，计时归正为0
                                        countDownTimer?.cancel()

                                        //然后再创建新的
                                        countDownTimer = SmsCountDownTimer(
                                            60 * 1000, 1 * 1000,
                                            tvAcquireCode
                                        )

                                        //开始倒计时
                                        countDownTimer?.start()

                                    }
                                }
                            })


                    }
                    else -> {
                        ToastUtils.show("手机号码有误，请重新输入")
                    }
                }
            }
        })

        //设置验证按钮的点击事件
        tvVerify.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //判断验证码和手机号码的合法性
                if (smsCodeIsNotNull.element == 0) {
                    ToastUtils.show("")
                } else {
                    when (phoneIsLegal.element) {
                        0 -> ToastUtils.show("请输入手机号")
                        11 -> {
                            //验证按钮接口请求拉起
                            val params = RetrofitManagerZb.getInstance().getParamsZb(
                                BindingPhoneReq(
                                    etPhoneNumber.text.toString(),
                                    etSmsCode.text.toString()
                                )
                            )
                            val requestBodyZb = RequestBody.create(
                                MediaType.get(RetrofitManagerZb.JsonMediaType),
                                params
                            )
                            val sign: String = Md5Coder.encode(params + params.length)

                            //请求接口
                            mCommonService.bindingPhone(sign, requestBodyZb)
                                .compose(RxAdapter.schedulersTransformer())
                                .compose(RxAdapter.exceptionTransformer())
                                .subscribe(object : BaseObserver<RespDTO<Any>>() {
                                    // onNext runs only when the stream emits; a failed request
                                    // goes to the observer's error path instead, so the dialog
                                    // stays open for another attempt.
                                    override fun onNext(t: RespDTO<Any>) {
                                        //接口请求成功后，弹框消失
                                        dialog.cancel()
                                        //发送3004事件
                                        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(3004, 2))
                                    }
                                })

                        }
                        else -> ToastUtils.show("手机号码有误，请重新输入")
                    }

                }
            }
        })


        //点击弹框外围空白可以使此弹框消失
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setView(inflate)
        val window = dialog?.window
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog that wraps its
        // content height.
        window?.setLayout(-1, -2)
        dialog?.show()
    }

    /**
     * 短信验证码倒计时
     */
    class SmsCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        val acquireCodeView: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Runs only when the full duration elapses; cancel() does not call onFinish, so a replaced
         * timer leaves the button as its last tick set it until the new timer's ticks take over.
         */
        override fun onFinish() {
            acquireCodeView.isClickable = true
            acquireCodeView.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
            acquireCodeView.text = ""
        }

        @SuppressLint("")
        override fun onTick(millisUntilFinished: Long) {
            // Each tick keeps the button unclickable and shows whole seconds left by truncating
            // division, e.g. 42 800 ms shows 42.
            acquireCodeView.isClickable = false
            acquireCodeView.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
            acquireCodeView.text = "" + millisUntilFinished / 1000 + ""
        }
    }


}
