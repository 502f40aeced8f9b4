/*
 * Shows one scan recognition result passed in the launching intent: its image is loaded as the
 * background and its text goes into an EditText that stays read-only until the edit button is
 * pressed. The editing flag links the edit button to the back button. While editing, back opens
 * ExitConfirmDialog: confirm saves the text through submitContent, and cancel just finishes. Copy
 * and export act only on non-empty text, and export shares the text to WeChat. submitContent shows
 * a loading dialog and posts a signed JSON body. It dismisses the dialog on either outcome and
 * closes the screen only on success.
 */
package com.zaltavia.module_mine.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ScanUpdateOrderStatusReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.frame.base.observer.BaseObserver
import app.core.share.ShareHelper
import app.dialog2.ScanLoadingDialogV2
import app.lib.mine.dialog.ExitConfirmDialog
import app.lib.mine.dialog.ShareDialog
import app.text.ClipboardUtil
import app.text.coder.MD5Coder
import app.text.StatusBarHelper
import app.text.ToastUtils
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleMine/ScanRecognitionResult1Activity", name = "识别结果主页面")
class ScanRecognitionResult1Activity : BaseActivity() {
	//当前识别结果
	var orderData: ScanOrderData.Data? = null

	//是否编辑模式中
	var editing = false
	/**
	 * Filled from orderData in initView and handed to submitContent by the back-button confirm
	 * path; they stay empty strings until initView runs.
	 */
	var orderId = ""
	var imageUrl = ""
	var orderStatus = ""

	companion object {
		/**
		 * Finds the et field through the clicked view's window root and empties it. It does not
		 * touch editing, so a field already made editable stays editable.
		 */
		private val ResetClickListener =
			View.OnClickListener { v -> v.rootView.findViewById<EditText>(R.id.et).setText("") }
	}

	override fun onBindLayout(): Int {
		return R.layout.activity_scan_recognition_result
	}

	override fun initListener() {
		findViewById<ImageView>(R.id.iv_back).setOnClickListener {

			if (editing) {

				ExitConfirmDialog.show(this, object : ExitConfirmDialog.Callback {
					override fun cancel() {

						finish()
					}

					override fun confirm() {

						submitContent(orderId, orderStatus, imageUrl, findViewById<EditText>(R.id.et).text.toString())
					}
				})
				// The flag is cleared as soon as the dialog is shown, before the user chooses, so
				// a second back tap while the dialog is up finishes directly.
				editing = false
			} else {

				finish()
			}
		}

		findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {


			val e = findViewById<EditText>(R.id.et).text
			// With empty text nothing is copied and no toast appears; export below applies the
			// same guard.
			if (e.isNotEmpty()) {
				val s: String = findViewById<EditText>(R.id.et).text.toString()
				ClipboardUtil.copy(s)
				ToastUtils.show("已复制到剪贴板")
			}
		}

		findViewById<LinearLayout>(R.id.ll_edit).setOnClickListener {

			val et = findViewById<EditText>(R.id.et)
			// Both focus flags must be turned back on, because initView disabled them;
			// requestFocus alone would not take effect.
			et.isFocusable = true
			et.isFocusableInTouchMode = true
			et.requestFocus()
			et.setSelection(et.text.length)

			editing = true
		}

		findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener(ResetClickListener)

		findViewById<LinearLayout>(R.id.ll_export).setOnClickListener {


			val e = findViewById<EditText>(R.id.et).text
			if (e.isNotEmpty()) {
				ShareDialog.show(this, object : ShareDialog.Listener {
					override fun onShareWechat() {

						ShareHelper.share(
							this@ScanRecognitionResult1Activity,
							findViewById<EditText>(R.id.et).text.toString(), SHARE_MEDIA.WEIXIN
						)
					}

					override fun onShareQq() {
					}
				})
			}
		}
	}

	override fun initData() {
	}

	override fun initView() {
		StatusBarHelper.setLightStatusBar(this, true)
		// Requires a ScanOrderData.Data under the "obj" extra; the non-null cast throws if the
		// extra is missing or of another type.
		orderData = intent.getSerializableExtra("obj") as ScanOrderData.Data
		orderId = orderData?.getId() ?: ""
		imageUrl = orderData?.getHead_img() ?: ""
		orderStatus = orderData?.getStatus().toString()

		//不允许文本框获取焦点
		findViewById<EditText>(R.id.et).apply {
			// Keeps the text read-only until the edit button re-enables focus.
			isFocusable = false
			isFocusableInTouchMode = false
		}
		Glide.with(this@ScanRecognitionResult1Activity).load(orderData?.getHead_img()).into(findViewById<ImageView>(R.id.iv_bg))
		findViewById<EditText>(R.id.et).setText(orderData?.getResult())
	}

	/**
	 * 提交结果
	 */
	fun submitContent(id: String, status: String, headImg: String, result: String) {

		ScanLoadingDialogV2.show(this)
		// The request carries only the id and the edited result, with its two middle fields empty.
		val json1 =
			RetrofitManagerZjz.getInstance().getParams(ScanUpdateOrderStatusReq(id, "", "", result))
		val requestContent: RequestBody =
			RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), json1)
		// The signature is the MD5 of the JSON with its length appended as decimal text: a
		// 40-character body is hashed as that body followed by "40".
		val sign = MD5Coder.encode(json1.plus(json1.length))
		RetrofitManagerZjz.getInstance().getmRetrofit().create(CommonService::class.java)
			.updateScanContent(sign, requestContent).compose(RxAdapter.schedulersTransformer())
			.compose(RxAdapter.exceptionTransformer()).subscribe(object :
				BaseObserver<RespDTO<Any?>>() {
				// The activity stays open on failure, so the user can try saving again.
				override fun onError(e: Throwable) {

					ToastUtils.show("保存失败")
					ScanLoadingDialogV2.dismiss()
				}

				override fun onNext(resp: RespDTO<Any?>) {
					ToastUtils.show("保存成功")
					ScanLoadingDialogV2.dismiss()
					finish()
				}
			})
	}

	override fun enableToolbar(): Boolean {
		return false
	}
}
