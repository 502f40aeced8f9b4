/*
 * Collects a user's real name, ID number, phone and SMS code, checks them on the device, and
 * submits a real-name verification to the backend. Each request builds its JSON with
 * RetrofitManager.getParams, signs it with an MD5 of the JSON followed by its length, and passes
 * through the shared RxAdapter scheduler and exception transformers. Four text watchers keep
 * per-field length counters that enable or disable the submit button. A SmsCountDownTimer held in
 * a field locks the code button, and onDestroy cancels it. After verification succeeds, a
 * follow-up request is fired and a result dialog offers to add a calendar reminder before the
 * screen closes.
 */
package com.zaltavia.module_mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.frame.base.observer.BaseObserver
import com.app.common.calendar.CalendarReminderUtils
import com.app.utils.IdCardUtils
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.text.coder.MD5Coder
import app.dialog2.RemindResultDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.RetrofitManagerZb
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.YwCashSkinIndexData
import com.zaltavia.frame.api.dto.GetSmsReq
import com.zaltavia.frame.api.dto.RealNameReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_real_name.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Routed screen whose bonus data comes from the launching intent, so initView must have filled
 * indexData before a successful submission opens the result dialog.
 */
@Route(path = "/moduleMine/RealName1Activity", name = "实名认证主页面")
class RealName1Activity : BaseActivity() {

    /**
     * The single active countdown on the code button; it is replaced after each accepted send and
     * cleared in onDestroy.
     */
    private var timer: SmsCountDownTimer? = null
    val commonService = RetrofitManagerZb.getInstance().getmRetrofit().create(CommonService::class.java)
    /**
     * Set in initView from the "obj" extra; its min_cash_bonus and balance_cash_bonus are handed
     * to the result dialog after verification.
     */
    var indexData: YwCashSkinIndexData? = null
    /**
     * Character counts of the four inputs, kept current by the text watchers; validation and
     * button gating read these counts rather than the views.
     */
    var nameLength: Int = 0
    var identifyLength: Int = 0
    var phoneLength: Int = 0
    var smsCodeLength: Int = 0

    /**
     * Fetches basic user info with an empty parameter object and shows the returned nickname; only
     * onNext is overridden, so failures are left to BaseObserver's handling.
     */
    override fun loadUserInfo() {
        StatusBarHelper.setStatusBarMode(this, true)
        tv_submit.setClickable(false)
        var json = RetrofitManager.getInstance().getParams(null)
        // The signature is the MD5 of the JSON with its length appended, for example "{}" of
        // length 2 is hashed as "{}2".
        RetrofitManager.getInstance().getCommonService().getUserBaseInfo(
            MD5Coder.encode(json + json.length),
            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        ).compose(RxAdapter.schedulersTransformer<RespDTO<UserBaseInfoRsp>>())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
                override fun onNext(value: RespDTO<UserBaseInfoRsp>) {
                    tv_wechat_nickname.text = value.data.busData.nickname

                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    /**
     * Cancelling before super stops pending ticks from writing to tv_acquire_code after the
     * activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun initView() {
        indexData = intent.getSerializableExtra("obj") as YwCashSkinIndexData
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        // Checks run in order: name present, ID present, ID passes IdCardUtils, phone present,
        // phone exactly 11 characters; the first failure shows a toast and stops. No SMS code is
        // required to request one.
        tv_acquire_code.setOnClickListener {
            if (nameLength == 0) {
                ToastUtils.show("请输入真实姓名")
                return@setOnClickListener
            }

            if (identifyLength == 0) {
                ToastUtils.show("请输入真实身份证号")
                return@setOnClickListener
            }

            if (IdCardUtils.isValid(et_identify_num.text.toString()) == false) {
                ToastUtils.show("身份证号码有误，请重新输入")
                return@setOnClickListener
            }


            if (phoneLength == 0) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }

            // Only the length is checked, so a 10- or 12-character entry is rejected while any 11
            // characters pass.
            if (phoneLength != 11) {
                ToastUtils.show("手机号码有误，请重新输入")
                return@setOnClickListener
            }

            var json = RetrofitManager.getInstance()
                .getParams(GetSmsReq(et_phone_num.text.toString(),et_identify_num.text.toString()))
            RetrofitManager.getInstance().getCommonService()
                .jmSendSms(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any>>() {

                    // The countdown starts only after the server accepts the send; an existing
                    // timer is cancelled first so two timers never drive the button at once.
                    override fun onNext(value: RespDTO<Any>) {
                        if (null == timer) {
                            // 60000 ms in 1000 ms steps relabels the button about once a second
                            // for a minute.
                            timer = SmsCountDownTimer(
                                60000,
                                1000,
                                tv_acquire_code
                            )
                            timer?.start()
                        } else {
                            timer?.cancel()
                            timer = SmsCountDownTimer(
                                60000,
                                1000,
                                tv_acquire_code
                            )
                            timer?.start()
                        }
                    }
                })
        }
        // Same checks as the code button plus a non-empty SMS code; the watchers only test for
        // non-empty fields, so these checks also reject a bad ID or a phone of the wrong length.
        tv_submit.setOnClickListener {
            if (nameLength == 0) {
                ToastUtils.show("请输入真实姓名")
                return@setOnClickListener
            }

            if (identifyLength == 0) {
                ToastUtils.show("请输入真实身份证号")
                return@setOnClickListener
            }

            if (IdCardUtils.isValid(et_identify_num.text.toString()) == false) {
                ToastUtils.show("身份证号码有误，请重新输入")
                return@setOnClickListener
            }

            if (phoneLength == 0) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }

            if (phoneLength != 11) {
                ToastUtils.show("手机号码有误，请重新输入")
                return@setOnClickListener
            }

            if (smsCodeLength == 0) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }

            var json = RetrofitManager.getInstance()
                .getParams(RealNameReq(et_phone_num.text.toString(),et_identify_num.text.toString(),et_name.text.toString(),et_sms_code.text.toString()))
            RetrofitManager.getInstance().getCommonService()
                .jmRealName(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any>>() {
                    override fun onNext(value: RespDTO<Any>) {

                        var json = RetrofitManager.getInstance().getParams(null)
                        // Follow-up call with an empty parameter object whose response is ignored;
                        // it runs alongside the dialog rather than before it.
                        RetrofitManager.getInstance().getCommonService().createTomorrowCash(
                            MD5Coder.encode(json + json.length),
                            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
                        ).compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object : BaseObserver<RespDTO<*>>() {
                                override fun onNext(value: RespDTO<*>) {}
                            })

                        // The !! operators mean the dialog needs indexData with both bonus fields
                        // set.
                        RemindResultDialog.showOperationResult(
                            this@RealName1Activity, indexData?.min_cash_bonus!!, indexData?.balance_cash_bonus!!,
                            object : RemindResultDialog.RemindListener {

                                @SuppressLint("CheckResult")
                                override fun onRemindChoice(isRemind: Boolean) {
                                    // Declining the reminder closes the screen at once.
                                    if (isRemind) {
                                        RxPermissions(this@RealName1Activity)
                                            .request(* permissions)
                                            .subscribe(object : Consumer<Boolean> {
                                                // The screen finishes whether or not the permissions
                                                // were granted; the calendar is touched only when
                                                // the request reports them granted.
                                                override fun accept(aBoolean: Boolean) {
                                                    if (aBoolean) {
                                                        // Deleting before adding leaves one reminder event
                                                        // instead of stacking a new one for each
                                                        // verification.
                                                        CalendarReminderUtils.deleteCalendarEvent(
                                                            this@RealName1Activity,
                                                            TopActivityUtils.getTopActivity()
                                                        )
                                                        CalendarReminderUtils.addCalendarEvent(
                                                            this@RealName1Activity,
                                                            TopActivityUtils.getTopActivity(),
                                                            "您有${StringLookup.lookup("xj_x")}${StringLookup.lookup("xj_j")}${StringLookup.lookup("hb_h")}${StringLookup.lookup(
                                                                "hb_b"
                                                            )}未${StringLookup.lookup("tx_t")}${StringLookup.lookup("tx_x")}，逾期将消失，去${StringLookup.lookup("tx_t")}${StringLookup.lookup("tx_x")}！",
                                                            0,
                                                            0
                                                        )
                                                    }
                                                    finish()
                                                }
                                            })
                                    } else {
                                        finish()
                                    }
                                }
                            }
                        )
                    }
                })
        }

        // Each watcher stores its field's length and then applies the same rule: submit gets bg1
        // and becomes clickable only when all four counts are above zero, otherwise it gets bg2
        // and is disabled. For example, with name, ID and phone filled and the code empty the
        // button stays disabled, and typing one code digit enables it.
        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                nameLength = s.length
                if (nameLength > 0 && identifyLength > 0 && phoneLength > 0 && smsCodeLength > 0){
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
                    tv_submit.setClickable(true)
                }else{
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
                    tv_submit.setClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Same rule as the name watcher, driven by the ID field's length.
        et_identify_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                identifyLength = s.length
                if (nameLength > 0 && identifyLength > 0 && phoneLength > 0 && smsCodeLength > 0){
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
                    tv_submit.setClickable(true)
                }else{
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
                    tv_submit.setClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Same rule, driven by the phone field's length; the 11-character check happens only on
        // click.
        et_phone_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                phoneLength = s.length
                if (nameLength > 0 && identifyLength > 0 && phoneLength > 0 && smsCodeLength > 0){
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
                    tv_submit.setClickable(true)
                }else{
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
                    tv_submit.setClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Same rule, driven by the SMS code length; this is the only place the code field affects
        // the button before submission.
        et_sms_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                smsCodeLength = s.length
                if (nameLength > 0 && identifyLength > 0 && phoneLength > 0 && smsCodeLength > 0){
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
                    tv_submit.setClickable(true)
                }else{
                    tv_submit.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
                    tv_submit.setClickable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Initialised when the activity is constructed, so it is ready when the reminder callback
     * spreads it into RxPermissions.request.
     */
    val permissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    /**
     * Drives the code button's lock and label; it holds only the view, so the owning activity must
     * cancel it when it is destroyed.
     */
    class SmsCountDownTimer(millisInFuture: Long, countDownInterval: Long, val codeView: TextView) :
        CountDownTimer(millisInFuture, countDownInterval) {
        // Unlocks the button and restores the active background so a new code can be requested.
        override fun onFinish() {
            codeView.isClickable = true
            codeView.setBackgroundResource(R.drawable.shape_binding_phone_bg1)
            codeView.text = "重新发送"
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            codeView.isClickable=false
            codeView.setBackgroundResource(R.drawable.shape_binding_phone_bg2)
            codeView.text="重发（${millisUntilFinished / 1000}s)"
        }
    }

}
