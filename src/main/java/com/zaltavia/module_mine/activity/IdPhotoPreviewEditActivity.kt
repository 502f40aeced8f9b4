/*
 * Shows a preview of an ID photo with a choice of background colours. It also shows an optional
 * native ad, and the user's chosen colour is passed to the next screen. initData reads the photo
 * id and a stored base64 image, then starts the ad load and two network calls. The detail call
 * decides which colour frames are shown and fills in the size labels. The preview call fills the
 * shared image URLs and photo key. The two responses can arrive in either order, and the image
 * shown is the one set by whichever handler runs last. The companion fields are shared through the
 * process and store what the preview call returned.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.frame.api.bean.ZjzPreviewData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZJZPreviewReq
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.RxAdapter as RxAdapter1
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.zaltavia.utils.bean.AdConfig2Data

import com.alibaba.android.arouter.facade.annotation.Route
import app.sound.ARouterHelper
import app.core.frame.base.observer.BaseObserver
import app.core.frame.base.observer.BaseObserver as ZjzPreviewObserver
import app.text.coder.MD5Coder
import app.text.image.ImageLoader
import app.prefs.SpUtils as SPUtils
import app.valderia.JsonParser
import app.dialog2.LoadingDialog2
import com.app.mine.dialog.MineDialog

import kotlinx.android.synthetic.main.activity_id_photo_preview_edit.*

import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleMine/IdPhotoPreviewEditActivity", name = "证件照预览编辑主页面")
class IdPhotoPreviewEditActivity : BaseActivity() {

    /**
     * Holds the selected background colour that tv_confirm passes on. It changes only through
     * setColor. It starts as white even if the white frame is later hidden.
     */
    private var color = "white"
    /**
     * Holds the ads from the most recent load so they can be destroyed when they are replaced or
     * when the activity ends.
     */
    private var adList: List<NativeUnifiedADData>? = null


    /**
     * These companion fields belong to the class, not to one screen, so they live as long as the
     * process does. Until a new preview response overwrites them, previewUrls and the others keep
     * the values from an earlier visit.
     */
    companion object {
        var objId = 0
        var previewUrls: ZjzPreviewData.Urls? = null
        var printPreviewUrls: ZjzPreviewData.Urls? = null
        var base64: String = ""
        var title: String = ""
        var photoKey = ""
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_id_photo_preview_edit
    }

    override fun getTitleName(): String {
        return "预览编辑"
    }

    /**
     * Requests go out only after objId and base64 are set, because both request bodies are built
     * from them. objId falls back to 0 when the intent has no "obj" extra.
     */
    override fun initData() {
        objId = intent.getIntExtra("obj", 0)
        base64 = SPUtils.getInstance().get("zjz_base64", "")
        loadNativeAd()
        loadPreviewData()
    }

    /**
     * Picks the ad slot from a stored JSON config. First it finds the style whose style_id is
     * "35", then the ad in it whose ad_id is "2". The loops never break, so the last match wins in
     * both cases.
     */
    private fun loadNativeAd() {
        val style = SPUtils.getInstance()
            .get("ad_express_dialog_new", "")
        // Without a stored config there is nothing to parse, so the ad area stays hidden.
        if (style.isNullOrEmpty()) {
            container.visibility = View.GONE
        } else {
            var adIds: ArrayList<AdConfig2Data.Ads>? = null
            val style1 = JsonParser.fromJson(style, AdConfig2Data.BusData::class.java).styles

            if (style1 != null) {
                var i = 0
                val len = style1.size
                while (i < len) {
                    if (style1[i].style_id == "35") {
                        adIds = style1[i].ads!!
                    }
                    ++i
                }
            }

            var adId = ""

            // When no style matched, adIds stays null and the ad area is hidden without any load.
            if (adIds != null) {
                for (item in adIds) {
                    if (item.ad_id == "2") {
                        adId = item.code!!
                    }

                }

                val builder = NativeUnifiedAD(this, adId, object : NativeADUnifiedListener {
                    // Before the new list is kept, each ad from the previous load is destroyed.
                    override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
                        adList?.let {
                            for (ad in it) {
                                ad.destroy()
                            }
                        }
                        adList = p0
                        // An empty or null result is treated the same as onNoAD and hides the
                        // container.
                        if (adList == null || adList!!.isEmpty()) {
                            container.visibility = View.GONE
                        } else {
                            container.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadImage(this@IdPhotoPreviewEditActivity, adList!![0].imgUrl, iv_ad)
                            val clickableViews: MutableList<View> = ArrayList()
                            clickableViews.add(iv_ad)
                            // Only the first ad is used. Its image goes into iv_ad, and iv_ad is
                            // registered as the clickable view inside container.
                            adList!![0].bindAdToView(
                                context,
                                container,
                                null,
                                clickableViews
                            )
                        }

                    }

                    override fun onNoAD(error: AdError) {
                        Log.e(
                            "XXXXXXXXXX",
                            "onNoAd error code: ${error.errorCode}, error msg: ${error.errorMsg}"
                        )
                        container.visibility = View.GONE
                    }
                })
                // Asks for a single ad. The listener runs once the load succeeds or fails.
                builder.loadData(1)
            } else {
                container.visibility = View.GONE
            }
        }


    }

    override fun initView() {

    }

    @SuppressLint("IntentReset")
    override fun initListener() {

        // The three frames are radio-style. Each click shows one tick, loads that colour's preview
        // URL and records the colour. A null previewUrls gives a null model to Glide.
        fl1.setOnClickListener {
            tv_checked1.text = "√"
            tv_checked2.text = ""
            tv_checked3.text = ""
            Glide.with(this).load(previewUrls?.white).into(iv_head)
            setColor("white")
        }
        fl2.setOnClickListener {
            tv_checked1.text = ""
            tv_checked2.text = "√"
            tv_checked3.text = ""
            Glide.with(this).load(previewUrls?.blue).into(iv_head)
            setColor("blue")
        }

        fl3.setOnClickListener {
            tv_checked1.text = ""
            tv_checked2.text = ""
            tv_checked3.text = "√"
            Glide.with(this).load(previewUrls?.red).into(iv_head)
            setColor("red")
        }

        // Passes the recorded colour string to the type-selection route and then closes this
        // screen.
        tv_confirm.setOnClickListener {
            ARouterHelper.navigate("/moduleMine/IdPhotoChooseTypeActivity", color)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Public read access to the selected colour. Other code changes it only through setColor.
     */
    fun getColor() = this.color

    /**
     * Sends two requests at once, the detail request and the preview request. Neither waits for
     * the other.
     */
    fun loadPreviewData() {
        val param = RetrofitManagerZjz.getInstance().getParams(ZbIdReq(objId.toString()))
        val body =
            RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), param)
        // The signature is the MD5 of the JSON body followed by its length in decimal. For
        // example, a 20-character body is hashed as that body plus "20".
        val sign = MD5Coder.encode(param + param.length)

        RetrofitManagerZjz.getInstance().getmRetrofit()
            .create(CommonService::class.java)
            .getDetailById(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object :
                BaseObserver<RespDTO<BusDataDTO<ZjzConfigData.Child>>>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(data: RespDTO<BusDataDTO<ZjzConfigData.Child>>) {
                    // Every frame is hidden first so that only the colours listed in the response
                    // end up visible. If the list is empty, no frame is visible and no image is
                    // chosen here.
                    fl1.visibility = View.GONE
                    fl2.visibility = View.GONE
                    fl3.visibility = View.GONE

                    val key = data.data.busData
                    val mColor = key.color
                    for (item:String in mColor) {
                        if (item == "white") {
                            fl1.visibility = View.VISIBLE

                        }
                        if (item == "blue") {
                            fl2.visibility = View.VISIBLE
                        }
                        if (item == "red") {
                            fl3.visibility = View.VISIBLE
                        }
                    }

                    // The first visible frame becomes the default, checked in the order white,
                    // blue, red. Its image is loaded from previewUrls, which may still be null or
                    // left over from an earlier visit if the preview response has not come in yet.
                    if (fl1.visibility == View.VISIBLE) {
                        tv_checked1.text = "√"
                        tv_checked2.text = ""
                        tv_checked3.text = ""
                        Glide.with(this@IdPhotoPreviewEditActivity).load(previewUrls?.white).into(iv_head)
                        setColor("white")
                    } else if (fl2.visibility == View.VISIBLE) {
                        tv_checked1.text = ""
                        tv_checked2.text = "√"
                        tv_checked3.text = ""
                        Glide.with(this@IdPhotoPreviewEditActivity).load(previewUrls?.blue).into(iv_head)
                        setColor("blue")
                    } else if (fl3.visibility == View.VISIBLE) {
                        tv_checked1.text = ""
                        tv_checked2.text = ""
                        tv_checked3.text = "√"
                        Glide.with(this@IdPhotoPreviewEditActivity).load(previewUrls?.red).into(iv_head)
                        setColor("red")
                    }

                    // The size and spec arrays are expected to hold at least two entries each.
                    // Index 0 goes to the top and bottom labels, and index 1 goes to the left and
                    // right labels.
                    tv_top.text = key.size[0] + "px"
                    tv_left.text = key.size[1] + "px"
                    tv_bottom.text = key.spec[0] + "mm"
                    tv_right.text = key.spec[1] + "mm"
                    // Stored in the shared companion field rather than on this instance.
                    IdPhotoPreviewEditActivity.title = key.title
                }

            })

        // The loading dialog belongs to the preview request alone. Only that request's success or
        // error handler dismisses it.
        LoadingDialog2.showLoading(this)
        val param1 = RetrofitManagerZjz.getInstance().getParams(ZJZPreviewReq(base64, objId.toString()))
        val body1 =
            RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), param1)
        // The signature is computed from param1, the preview body, like every other request's.
        val sign1 = MD5Coder.encode(param1 + param1.length)

        RetrofitManagerZjz.getInstance().getmRetrofit()
            .create(CommonService::class.java)
            .previewZJZ(sign1, body1)
            .compose(RxAdapter1.schedulersTransformer())
            .compose(RxAdapter1.exceptionTransformer())
            .subscribe(object : ZjzPreviewObserver<RespDTO<BusDataDTO<ZjzPreviewData>>>() {

                // Saves the key and both URL sets in the companion fields, then reloads the image
                // for the first visible frame. If the detail response has already hidden some
                // frames, this matches its default choice.
                override fun onNext(data: RespDTO<BusDataDTO<ZjzPreviewData>>) {
                    photoKey = data.data.busData.photo_key
                    previewUrls = data.data.busData.preview_urls
                    printPreviewUrls = data.data.busData.print_preview_urls

                    if (fl1.visibility == View.VISIBLE) {
                        Glide.with(this@IdPhotoPreviewEditActivity)
                            .load(data.data.busData.preview_urls.white).into(iv_head)
                    } else if (fl2.visibility == View.VISIBLE) {
                        Glide.with(this@IdPhotoPreviewEditActivity)
                            .load(data.data.busData.preview_urls.blue).into(iv_head)
                    } else if (fl3.visibility == View.VISIBLE) {
                        Glide.with(this@IdPhotoPreviewEditActivity)
                            .load(data.data.busData.preview_urls.red).into(iv_head)
                    }
                    LoadingDialog2.dismiss()
                }

                // After a failed preview the dialog is closed and an error dialog appears.
                // Confirming it closes the activity.
                override fun onError(e: Throwable) {
                    LoadingDialog2.dismiss()
                    MineDialog.show(this@IdPhotoPreviewEditActivity, object : MineDialog.Listener {
                        override fun onConfirm() {
                            finish()
                        }
                    })
                }

            })

    }

    /**
     * Only the colour value changes here. The frame ticks and the image are updated by the
     * callers.
     */
    fun setColor(r: String) {
        color = r
    }

    /**
     * The ads are destroyed before super.onDestroy so that none of them stays bound to the
     * container after the activity is gone.
     */
    override fun onDestroy() {
        adList?.let {
            for (ad in it) {
                ad.destroy()
            }
        }
        super.onDestroy()
    }
}
