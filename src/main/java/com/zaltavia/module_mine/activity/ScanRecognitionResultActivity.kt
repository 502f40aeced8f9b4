/*
 * Displays the saved scan image, opens a server order for the chosen scan type, runs the matching
 * ImageRecognizer call on the same image and puts the resulting text into the field et. Control
 * runs from initView (reads scanType, shows the image) to initData and createOrder, whose success
 * callback starts recognition. Each recognition callback fills et and calls
 * uploadImageAndUpdateStatus, which uploads the file and then calls updateOrderStatus with the new
 * image URL. orderId, imageUrl and resultStatus are filled along this chain, and saveScanContent
 * reuses them when the user saves edits. Every request is signed the same way: the JSON params are
 * MD5-hashed with their length appended and sent as key.
 */
package com.zaltavia.module_mine.activity

import android.graphics.BitmapFactory
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ScanBankData
import com.zaltavia.frame.api.bean.ScanBusinessLicenseData
import com.zaltavia.frame.api.bean.ScanCreateOrderData
import com.zaltavia.frame.api.bean.ScanQrcodeData
import com.zaltavia.frame.api.bean.ScanReceiptData
import com.zaltavia.frame.api.bean.ScanUploadData
import com.zaltavia.frame.api.bean.ScanWordData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ScanCreateOrderReq
import com.zaltavia.frame.api.dto.ScanUpdateOrderStatusReq
import com.zaltavia.frame.api.http.RxAdapter
import app.valderia.JsonParser as GsonUtil
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R

import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import app.text.FileUtil
import app.text.StatusBarHelper
import app.text.ToastUtils
import app.text.AppContextHolder as Utils
import app.text.ClipboardUtil
import app.dialog2.ScanLoadingDialogV2
import app.dialog2.ScanLoadingDialog2
import com.app.mine.dialog.ScanExitDialog
import app.lib.mine.dialog.ExitConfirmDialog as ScanBackDialog
import app.lib.mine.dialog.ShareDialog
import com.app.mine.ocr.ImageRecognizer
import app.core.share.ShareHelper
import kotlinx.android.synthetic.main.activity_scan_recognition_result.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

/**
 * Registered with ARouter under this path; callers pass the scan type as the string extra "obj".
 */
@Route(name = "识别结果主页面", path = "/moduleMine/ScanRecognitionResultActivity")
class ScanRecognitionResultActivity : BaseActivity() {

    override fun onBindLayout(): Int {
        return R.layout.activity_scan_recognition_result
    }

    /**
     * Scan type read from the "obj" extra. Only "1" to "5" start an order and recognition; any
     * other value, including the "0" default, does nothing in initData or createOrder's callback.
     */
    var scanType = ""

    //创建订单返回的订单id
    var orderId = ""

    //上传的图片路径
    var imageUrl = ""

    //识别结果：2：成功，3：失败
    var resultStatus = ""

    /**
     * Set when the user taps edit; while it is true, the back button asks whether to save instead
     * of leaving at once.
     */
    var modified = false

    /**
     * Maps scanType to the order type sent to the server. Each value maps to its own number except
     * "4", which sends 5, and "5", which sends 4. Needs scanType already set by initView.
     */
    override fun initData() {
        when (scanType) {
            "1" -> createOrder(1)
            "2" -> createOrder(2)
            "3" -> createOrder(3)
            "4" -> createOrder(5)
            "5" -> createOrder(4)
        }
    }

    fun createOrder(type: Int) {
        // ScanLoadingDialog2 stays open after this request succeeds. It is closed by this
        // request's onError, by the upload's onError, or by IgnoreResultObserver once
        // updateOrderStatus completes.
        ScanLoadingDialog2.show(this@ScanRecognitionResultActivity)
        val scanCreateOrderReq = ScanCreateOrderReq(type)
        // getParams turns the request into the JSON string that is both the request body and the
        // input to the signature.
        val realityParams = RetrofitManagerZjz.getInstance().getParams(scanCreateOrderReq)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), realityParams)
        // Signature: MD5 of the params string followed by its length. For example, a 12-character
        // params string is hashed as params + "12". updateOrderStatus and saveScanContent use the
        // same scheme.
        val key = MD5Coder.encode(realityParams + realityParams.length)
        // A new CommonService proxy is created from the shared Retrofit instance on every call.
        val service = RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
        service.createOrderSmw(key, requestBody)
            .compose(RxAdapter.schedulersTransformer()) //线程调度
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ScanCreateOrderData>>>() {
                override fun onError(e: Throwable) {
                    ScanLoadingDialog2.dismiss()
                }

                override fun onNext(b: RespDTO<BusDataDTO<ScanCreateOrderData>>) {
                    // Keeps the order id for a later saveScanContent. The branches below read the
                    // id again from b, not from this field.
                    orderId = b.data.busData.order_id
                    // Branches on scanType, not on the order type, so "4" runs QR code recognition
                    // and "5" runs receipt recognition.
                    when (scanType) {
                        "1" -> {
                            // This is the same saved image file that initView displayed and that
                            // uploadImageAndUpdateStatus later uploads.
                            val file = FileUtil.getSaveFile(Utils.getAppContext())
                            ImageRecognizer.recognizeText(Utils.getAppContext(), file.absolutePath, object : ImageRecognizer.Callback {
                                override fun onSuccess(result: String?) {
                                    Log.e("XXXXXXXXXXX1", result ?: "1111")
                                    if (result != null) {
                                        // The recognizer's JSON result is parsed into
                                        // ScanWordData.
                                        var word_result = GsonUtil.GsonToBean(result, ScanWordData::class.java)
                                        var str = ""
                                        // Appends each recognized line with a trailing newline, so
                                        // lines "A" and "B" become "A\nB\n". An empty list leaves
                                        // str empty, which the check below replaces with "无".
                                        for (words in word_result.words_result) {
                                            str = str + words.words + '\n'
                                        }

                                        if (str.isEmpty()) {
                                            str = "无"
                                        }
                                        et.setText(str)
                                        // Upload and status "2" reporting start here. resultStatus
                                        // is set right after the call, before the asynchronous
                                        // upload has returned.
                                        uploadImageAndUpdateStatus(b.data.busData.order_id, "2")
                                        resultStatus = "2"
                                    }
                                }

                                // On recognition failure the field shows "无" and the image is
                                // still uploaded with status "3". The exit dialog then closes the
                                // activity whichever button is pressed.
                                override fun onError(result: String?) {
                                    et.setText("无")
                                    uploadImageAndUpdateStatus(b.data.busData.order_id, "3")
                                    resultStatus = "3"
                                    ScanExitDialog.show(this@ScanRecognitionResultActivity, object : ScanExitDialog.Callback {
                                        override fun confirm() {
                                            finish()
                                        }

                                        override fun cancel() {
                                            finish()
                                        }
                                    })
                                }
                            })

                        }
                        "2" -> {
                            val file = FileUtil.getSaveFile(Utils.getAppContext())
                            ImageRecognizer.recognizeBankCard(Utils.getAppContext(), file.absolutePath, object : ImageRecognizer.Callback {
                                override fun onSuccess(result: String?) {
                                    // Logs a fixed marker instead of the result content.
                                    Log.e("XXXXXXXXXXX2", if (result == null) "2222" else "result received")
                                    if (result != null) {
                                        var scanBankData = GsonUtil.GsonToBean(result, ScanBankData::class.java)
                                        // Only the card number is shown; an empty number becomes
                                        // "无".
                                        var str = scanBankData.result.bank_card_number
                                        if (str.isEmpty()) {
                                            str = "无"
                                        }
                                        et.setText(str)
                                        uploadImageAndUpdateStatus(b.data.busData.order_id, "2")
                                        resultStatus = "2"
                                    }
                                }

                                override fun onError(result: String?) {
                                    et.setText("无")
                                    uploadImageAndUpdateStatus(b.data.busData.order_id, "3")
                                    resultStatus = "3"
                                    ScanExitDialog.show(this@ScanRecognitionResultActivity, object : ScanExitDialog.Callback {
                                        override fun confirm() {
                                            finish()
                                        }

                                        override fun cancel() {
                                            finish()
                                        }
                                    })
                                }
                            })
                        }
                        "3" -> {
                            val file = FileUtil.getSaveFile(Utils.getAppContext())
                            ImageRecognizer.recognizeBusinessLicense(Utils.getAppContext(), file.absolutePath, object : ImageRecognizer.Callback {
                                override fun onSuccess(result: String?) {
                                    Log.e("XXXXXXXXXXX3", result ?: "3333")
                                    if (result != null) {
                                        // Replaces the Chinese label keys in the result with the
                                        // short ASCII keys used by the ScanBusinessLicenseData
                                        // fields, so GsonToBean can map them. replace works on the
                                        // whole JSON string, so matching words inside values are
                                        // rewritten too.
                                        var businessLicenseData = GsonUtil.GsonToBean(result.replace("经营范围", "jyfw").replace("组成形式", "zcxs").replace("法人", "fr").replace("证件编号", "zjbh").replace("注册资本", "zczb").replace("单位名称", "dwmc").replace("社会信用代码", "shxydm").replace("实收资本", "sszb").replace("核准日期", "hzrq").replace("成立日期", "clrq").replace("税务登记号", "swdjh").replace("地址", "dz").replace("登记机关", "djjg").replace("类型", "lx"), ScanBusinessLicenseData::class.java)
                                        // Builds 14 labelled lines, one per field in this fixed
                                        // order, joined by newlines with no trailing newline.
                                        var str = "经营范围:${businessLicenseData.words_result.jyfw.words}\n组成形式:${businessLicenseData.words_result.zcxs.words}\n法人:${businessLicenseData.words_result.fr.words}\n证件编号:${businessLicenseData.words_result.zjbh.words}\n注册资本:${businessLicenseData.words_result.zczb.words}\n单位名称:${businessLicenseData.words_result.dwmc.words}\n社会信用代码:${businessLicenseData.words_result.shxydm.words}\n实收资本:${businessLicenseData.words_result.sszb.words}\n核准日期:${businessLicenseData.words_result.hzrq.words}\n成立日期:${businessLicenseData.words_result.clrq.words}\n税务登记号:${businessLicenseData.words_result.swdjh.words}\n地址:${businessLicenseData.words_result.dz.words}\n登记机关:${businessLicenseData.words_result.djjg.words}\n类型:${businessLicenseData.words_result.lx.words}"
                                        if (str.isEmpty()) {
                                            str = "无"
                                        }
                                        et.setText(str)
                                        uploadImageAndUpdateStatus(b.data.busData.order_id, "2")
                                        resultStatus = "2"
                                    }
                                }

                                override fun onError(result: String?) {
                                    et.setText("无")
                                    uploadImageAndUpdateStatus(b.data.busData.order_id, "3")
                                    resultStatus = "3"
                                    ScanExitDialog.show(this@ScanRecognitionResultActivity, object : ScanExitDialog.Callback {
                                        override fun confirm() {
                                            finish()
                                        }

                                        override fun cancel() {
                                            finish()
                                        }
                                    })
                                }
                            })
                        }
                        "4" -> {
                            val file = FileUtil.getSaveFile(Utils.getAppContext())
                            // Reads QR codes from the same saved image; on error the flow matches
                            // the other branches (status "3", exit dialog).
                            ImageRecognizer.recognizeQrcode(Utils.getAppContext(), file.absolutePath, object : ImageRecognizer.Callback {
                                override fun onSuccess(result: String?) {
                                    Log.e("XXXXXXXXXXX4", result ?: "4444")
                                    if (result != null) {
                                        var word_result = GsonUtil.GsonToBean(result, ScanQrcodeData::class.java)
                                        var str = ""
                                        // A decoded code can hold several text entries, and each
                                        // entry becomes its own line. Two codes with texts "x" and
                                        // "y" give "x\ny\n".
                                        for (codes_result in word_result.codes_result) {
                                            for (text in codes_result.text) {
                                                str = str + text + '\n'
                                            }
                                        }

                                        if (str.isEmpty()) {
                                            str = "无"
                                        }
                                        et.setText(str)
                                        uploadImageAndUpdateStatus(b.data.busData.order_id, "2")
                                        resultStatus = "2"
                                    }
                                }

                                override fun onError(result: String?) {
                                    et.setText("无")
                                    uploadImageAndUpdateStatus(b.data.busData.order_id, "3")
                                    resultStatus = "3"
                                    ScanExitDialog.show(this@ScanRecognitionResultActivity, object : ScanExitDialog.Callback {
                                        override fun confirm() {
                                            finish()
                                        }

                                        override fun cancel() {
                                            finish()
                                        }
                                    })
                                }
                            })
                        }
                        "5" -> {
                            val file = FileUtil.getSaveFile(Utils.getAppContext())
                            ImageRecognizer.recognizeReceipt(Utils.getAppContext(), file.absolutePath, object : ImageRecognizer.Callback {
                                override fun onSuccess(result: String?) {
                                    Log.e("XXXXXXXXXXX5", result ?: "5555")
                                    if (result != null) {
                                        // Receipt lines are flattened one per line, the same way
                                        // as in the text branch.
                                        var receiptData = GsonUtil.GsonToBean(result, ScanReceiptData::class.java)
                                        var str = ""
                                        for (words in receiptData.words_result) {
                                            str = str + words.words + '\n'
                                        }

                                        if (str.isEmpty()) {
                                            str = "无"
                                        }
                                        et.setText(str)
                                        uploadImageAndUpdateStatus(b.data.busData.order_id, "2")
                                        resultStatus = "2"
                                    }
                                }

                                override fun onError(result: String?) {
                                    et.setText("无")
                                    uploadImageAndUpdateStatus(b.data.busData.order_id, "3")
                                    resultStatus = "3"
                                    ScanExitDialog.show(this@ScanRecognitionResultActivity, object : ScanExitDialog.Callback {
                                        override fun confirm() {
                                            finish()
                                        }

                                        override fun cancel() {
                                            finish()
                                        }
                                    })
                                }
                            })
                        }
                    }
                }
            })
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            // With unsaved edits, cancel leaves without saving and confirm calls saveScanContent,
            // which finishes only when the save succeeds. modified is cleared as soon as the
            // dialog is shown, so a later back press leaves at once.
            if (modified) {
                ScanBackDialog.show(this, object : ScanBackDialog.Callback {
                    override fun cancel() {
                        finish()
                    }

                    override fun confirm() {
                        saveScanContent(orderId, resultStatus, imageUrl, et.text.toString())
                    }
                })
                modified = false
            } else {
                finish()
            }
        }

        // Copies et's current text, including any edits not yet saved.
        ll_copy.setOnClickListener {
            //为空时不提示复制成功
            if (et.text.isNotEmpty()) {
                ClipboardUtil.copy(et.text.toString())
                ToastUtils.show("已复制到剪贴板")
            }
        }

        // Makes et editable (initView turns this off) and puts the cursor at the end. The content
        // is marked modified even if nothing is typed.
        ll_edit.setOnClickListener {
            et.isFocusable = true
            et.isFocusableInTouchMode = true
            et.requestFocus()
            et.setSelection(et.text.length)
            modified = true
        }

        //重置按钮
        ll_reset.setOnClickListener { }

        ll_export.setOnClickListener {
            //为空时不可导出,不提示
            if (et.text.isNotEmpty()) {
                // Of the share options, only WeChat sends anything; it shares et's current text.
                ShareDialog.show(this@ScanRecognitionResultActivity, object : ShareDialog.Callback {
                    override fun onShareWechat() {
                        ShareHelper.shareText(this@ScanRecognitionResultActivity, et.text.toString(), SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareQq() {
                    }

                })
            }
        }
    }

    /**
     * No base toolbar is used; going back is handled by iv_back in initListener.
     */
    override fun enableToolbar(): Boolean {
        return false
    }

    /**
     * Reads the scan type from the "obj" extra, defaulting to "0". Locks et against editing until
     * the edit button is tapped, then decodes the saved image file for Glide to show in iv_bg.
     */
    override fun initView() {
        StatusBarHelper.setLightMode(this, true)
        scanType = intent.getStringExtra("obj") ?: "0"
        et.isFocusable = false
        et.isFocusableInTouchMode = false
        val file = FileUtil.getSaveFile(Utils.getAppContext())
        // decodeFile returns null if the file is missing or cannot be decoded, and that null is
        // passed to Glide as is.
        var bitmap = BitmapFactory.decodeFile(file.absolutePath)
        Glide.with(this).load(bitmap).into(iv_bg)
    }

    /**
     * 扫一扫,更新状态
     */
    fun updateOrderStatus(scanOrderId: String, status: String, head_img: String, result: String) {
        //上传完图片，再更新订单的状态
        val scanUpdateOrderStatusReq = ScanUpdateOrderStatusReq(scanOrderId, status, head_img, result)
        // Reports the order's status, image URL and current text. The response is not used;
        // IgnoreResultObserver only dismisses the ScanLoadingDialog2 that createOrder showed.
        val realityParams = RetrofitManagerZjz.getInstance().getParams(scanUpdateOrderStatusReq)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), realityParams)
        val key = MD5Coder.encode(realityParams + realityParams.length)
        val service = RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
        service.updateScanOrderStatus(key, requestBody)
            .compose(RxAdapter.schedulersTransformer()) //线程调度
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(IgnoreResultObserver())
    }

    /**
     * 扫一扫, 保存内容
     */
    fun saveScanContent(scanOrderId: String, status: String, head_img: String, result: String) {
        // Uses ScanLoadingDialogV2, which is not the dialog createOrder shows.
        ScanLoadingDialogV2.show(this@ScanRecognitionResultActivity)
        // The request carries scanOrderId and result, with empty strings in the other two fields.
        val scanUpdateOrderStatusReq = ScanUpdateOrderStatusReq(scanOrderId, "", "", result)
        val realityParams = RetrofitManagerZjz.getInstance().getParams(scanUpdateOrderStatusReq)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), realityParams)
        val key = MD5Coder.encode(realityParams + realityParams.length)
        val service = RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
        service.updateScanContent(key, requestBody)
            .compose(RxAdapter.schedulersTransformer()) //线程调度
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<Any>>() {
                override fun onError(e: Throwable) {
                    ToastUtils.show("保存失败")
                    ScanLoadingDialogV2.dismiss()
                }

                // On success the activity closes. On failure only a toast is shown and the
                // activity stays open, so the user can try saving again.
                override fun onNext(t: RespDTO<Any>) {
                    ToastUtils.show("保存成功")
                    ScanLoadingDialogV2.dismiss()
                    finish()
                }
            })
    }

    /**
     * 扫一扫,上传图片
     */
    fun uploadImageAndUpdateStatus(scanOrderId: String, status: String) {
        // Uploads the same saved image that the recognizer read.
        val file = FileUtil.getSaveFile(Utils.getAppContext())
        val filePath = file.absolutePath
        val localFile = File(filePath)
        // The signature for the upload comes from getParamsZb(null), not from the file or the form
        // parts.
        val mRealParamsZb = RetrofitManagerZjz.getInstance().getParamsZb(null)
        //mMultipartBody提交的文件对象
        val mMultipartBody = RequestBody.create(MediaType.parse("multipart/form-data"), localFile)
        // The file goes in the multipart part named "uploadFile", under its own file name.
        val httpPostBody = MultipartBody.Part.createFormData("uploadFile", localFile.name, mMultipartBody)
        // The second part carries only the file name, as text.
        val docBody = RequestBody.create(MediaType.parse("multipart/form-data"), localFile.name)

        val key = MD5Coder.encode(mRealParamsZb + mRealParamsZb.length)
        val service = RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
        service.uploadFileSmw(key, docBody, httpPostBody)
            .compose(RxAdapter.schedulersTransformer()) //线程调度
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<ScanUploadData>() {
                override fun onNext(t: ScanUploadData) {
                    // Builds imageUrl by prefixing the returned path with a fixed file host;
                    // saveScanContent reads this field later.
                    imageUrl = "http://files.example/" + t.path
                    // Any status other than "2" is reported as "3". The text sent is et's content
                    // at the moment the upload returns, not when recognition finished.
                    if (status == "2") {
                        updateOrderStatus(scanOrderId, "2", imageUrl, et.text.toString())
                    } else {
                        updateOrderStatus(scanOrderId, "3", imageUrl, et.text.toString())
                    }
                }

                // On upload failure no status update is sent; the loading dialog is closed here
                // instead.
                override fun onError(e: Throwable) {
                    ScanLoadingDialog2.dismiss()
                }
            })
    }
}
