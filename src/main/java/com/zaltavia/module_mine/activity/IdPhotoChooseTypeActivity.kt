/*
 * Lets the user export an ID photo with the chosen background color as a standard or HD version,
 * showing the coin cost of each and the current coin balance. initView takes the color from the
 * intent extra "obj" and fills every thumbnail with the matching preview URL, which it reads from
 * IdPhotoPreviewEditActivity's shared fields. onResume calls loadZjzConfig, which fills the cost,
 * balance, daily-limit and ad flags that the type cards and the export handler read later. The
 * export button goes through coin and limit checks to ExchangeDialog and then exportPhoto. When
 * coins run short, the user is sent to a welfare screen or a reward video, and a finished video
 * leads to requestWelfareAward, which claims coins and reloads the config.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.dto.ZJZExportHdReq
import com.zaltavia.frame.api.dto.ZJZExportSimpleReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.ExpressAdCloseCallback
import com.zaltavia.module_ad.manager.ExpressAdShowCallback
import com.zaltavia.module_mine.R

import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.text.image.ImageLoader
import app.prefs.SpUtils as SPUtils
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.dialog2.LoadingDialog2
import app.core.ad.reward.RewardAdCallback
import app.ad.banner.RewardAdDialog
import app.core.photo.dialog.CoinShortDialog
import app.core.photo.dialog.ExchangeDialog
import app.core.photo.dialog.ExportResultDialog

import kotlinx.android.synthetic.main.activity_id_photo_choose_type.*

import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 证件照选择类型主页面
 */
@Route(path = "/moduleMine/IdPhotoChooseTypeActivity", name = "证件照选择类型主页面")
class IdPhotoChooseTypeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_id_photo_choose_type
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun getTitleName(): String {
        return "选择证件照类型"
    }

    /**
     * Resets the selection to the standard type: card 1 gets the highlighted top and bottom
     * drawables, white text and its check mark, and card 2 gets the plain look. It matches the ll1
     * click handler except that it leaves tv_coins alone. loadZjzConfig calls it when ads are off,
     * because the HD card is hidden then.
     */
    override fun initData() {
        selectedType = 1
        tv1_title.setBackgroundResource(R.drawable.id_photo_choose_type2_2_top)
        tv1_title.setTextColor(Color.parseColor("#ffffff"))
        fl1.setBackgroundResource(R.drawable.id_photo_choose_type2_2_bottom)
        iv_xz1.visibility = View.VISIBLE
        tv2_title.setBackgroundResource(R.drawable.id_photo_choose_type2_1_top)
        tv2_title.setTextColor(Color.parseColor("#77481D"))
        fl2.setBackgroundResource(R.drawable.id_photo_choose_type2_1_bottom)
        iv_xz2.visibility = View.GONE
        // The heading above the cards always mirrors the title of the selected card.
        tv_title.text = tv1_title.text
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // A missing extra becomes "", which matches none of the branches of the when below, so no
        // preview images are loaded in that case.
        colorType = intent.getStringExtra("obj") ?: ""
        // The balance label is joined from four looked-up string pieces and ends with a colon.
        tv_jb.text = "${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")}${StringLookup.getString("ye_y")}${StringLookup.getString("ye_e")}:"
        // This stored base64 image is sent as the photo data of the standard export request in
        // exportPhoto(1).
        zjzBase64 = SPUtils.getInstance().get("zjz_base64", "") as String
        tv_size.text = IdPhotoPreviewEditActivity.title
        // Each branch loads the same preview URL, picked by color, into all 18 image views: the
        // two large images plus the eight small copies under each card.
        when (colorType) {
            "white" -> {
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv1_8)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.white, iv2_8)
            }
            "blue" -> {
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv1_8)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.blue, iv2_8)
            }
            "red" -> {
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_one)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv1_8)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_1)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_2)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_3)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_4)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_5)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_6)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_7)
                ImageLoader.getInstance().loadImage(this, IdPhotoPreviewEditActivity.previewUrls?.red, iv2_8)
            }
        }
    }

    /**
     * Request input for exportPhoto(1), read from preferences in initView.
     */
    var zjzBase64 = ""
    /**
     * Background color key ("white", "blue" or "red" in the when of initView), sent in both export
     * requests.
     */
    var colorType = ""
    /**
     * The standard and HD costs and the coin balance are kept as the server's strings; the export
     * handler parses them with toInt when it compares them.
     */
    var simpleOrder = ""
    var hdOrder = ""
    var coinBalance = ""
    /**
     * Set from the config's today_can. When false, every export path shows the daily-limit toast
     * instead of the exchange dialog.
     */
    var todayCan: Boolean = true

    //选择类型1：普通 2：高清
    var selectedType = 1

    /**
     * When true, the earn actions open the welfare screen instead of playing a reward video.
     */
    var showFlttz = false

    /**
     * Only 1 turns on the coin checks in the export handler. loadZjzConfig shows the coin row and
     * the HD card for any value other than 0.
     */
    var showAd = 0
    /**
     * The config is reloaded each time the screen comes back, for example from the welfare screen
     * or after an ad, so the balance and limits shown are current.
     */
    override fun onResume() {
        super.onResume()
        loadZjzConfig()
    }

    @SuppressLint("IntentReset")
    override fun initListener() {
        // Selects the standard type and shows its cost. The config fields are empty until the
        // first loadZjzConfig response arrives.
        ll1.setOnClickListener {
            selectedType = 1
            tv1_title.setBackgroundResource(R.drawable.id_photo_choose_type2_2_top)
            tv1_title.setTextColor(Color.parseColor("#ffffff"))
            fl1.setBackgroundResource(R.drawable.id_photo_choose_type2_2_bottom)
            iv_xz1.visibility = View.VISIBLE
            tv2_title.setBackgroundResource(R.drawable.id_photo_choose_type2_1_top)
            tv2_title.setTextColor(Color.parseColor("#77481D"))
            fl2.setBackgroundResource(R.drawable.id_photo_choose_type2_1_bottom)
            iv_xz2.visibility = View.GONE
            tv_title.text = tv1_title.text
            tv_coins.text = simpleOrder
        }
        // Selects the HD type and shows its cost.
        ll2.setOnClickListener {
            selectedType = 2
            tv1_title.setBackgroundResource(R.drawable.id_photo_choose_type2_1_top)
            tv1_title.setTextColor(Color.parseColor("#77481D"))
            fl1.setBackgroundResource(R.drawable.id_photo_choose_type2_1_bottom)
            iv_xz1.visibility = View.GONE
            tv2_title.setBackgroundResource(R.drawable.id_photo_choose_type2_2_top)
            tv2_title.setTextColor(Color.parseColor("#ffffff"))
            fl2.setBackgroundResource(R.drawable.id_photo_choose_type2_2_bottom)
            iv_xz2.visibility = View.VISIBLE
            tv_title.text = tv2_title.text
            tv_coins.text = hdOrder
        }
        // Gives the same choice as the coin-short dialog: the welfare screen if the server allows
        // it, otherwise a reward video.
        iv_go_earn.setOnClickListener {
            if (showFlttz) {
                ARouterHelper.navigation("/moduleMine/Welfare2Activity")
            } else {
                showRewardVideo(this)
            }
        }
        // Example with coins on (showAd 1), HD selected, coinBalance "30" and hdOrder "50": 30 <
        // 50, so the coin-short dialog opens. With a balance of "60" and todayCan true,
        // ExchangeDialog opens, and confirming calls exportPhoto(2). The two selectedType checks
        // are separate ifs, but only one of them can match.
        tv_export.setOnClickListener {
            if (showAd == 1) {
                if (selectedType == 2) {
                    //高清
                    if (coinBalance.toInt() < hdOrder.toInt()) {
                        CoinShortDialog.show(this@IdPhotoChooseTypeActivity, object : CoinShortDialog.Listener {
                            override fun onConfirm() {
                                if (showFlttz) {
                                    ARouterHelper.navigation("/moduleMine/Welfare2Activity")
                                } else {
                                    showRewardVideo(this@IdPhotoChooseTypeActivity)
                                }
                            }
                        })
                    } else {
                        if (todayCan) {
                            ExchangeDialog.show(this@IdPhotoChooseTypeActivity, object : ExchangeDialog.Listener {
                                override fun onConfirm() {
                                    exportPhoto(2)
                                }
                            })
                        } else {
                            ToastUtils.show("今日已达上限")
                        }
                    }
                }
                // The standard path does the same checks against simpleOrder.
                if (selectedType == 1) {
                    //普清
                    if (coinBalance.toInt() < simpleOrder.toInt()) {
                        CoinShortDialog.show(this@IdPhotoChooseTypeActivity, object : CoinShortDialog.Listener {
                            override fun onConfirm() {
                                if (showFlttz) {
                                    ARouterHelper.navigation("/moduleMine/Welfare2Activity")
                                } else {
                                    showRewardVideo(this@IdPhotoChooseTypeActivity)
                                }
                            }
                        })
                    } else {
                        if (todayCan) {
                            ExchangeDialog.show(this@IdPhotoChooseTypeActivity, object : ExchangeDialog.Listener {
                                override fun onConfirm() {
                                    exportPhoto(1)
                                }
                            })
                        } else {
                            ToastUtils.show("今日已达上限")
                        }
                    }
                }
            } else {
                // With coins off, only the standard export is offered, with no balance check.
                // Choosing HD only shows a toast saying HD retouching can't be made.
                if (selectedType == 1) {
                    if (todayCan) {
                        ExchangeDialog.show(this@IdPhotoChooseTypeActivity, object : ExchangeDialog.Listener {
                            override fun onConfirm() {
                                exportPhoto(1)
                            }
                        })
                    } else {
                        ToastUtils.show("今日已达上限")
                    }
                } else {
                    ToastUtils.show("不能制作高清精修")
                }
            }
        }

    }

    /**
     * Fetches the per-user export config with no request payload. Like every request here, the
     * first argument is the MD5 of the JSON params with their length appended; for params "abc"
     * that is MD5("abc3"). The schedulers transformer delivers the result so that onNext can
     * update views.
     */
    private fun loadZjzConfig() {
        val params = RetrofitManagerZjz.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), params)
        RetrofitManagerZjz.getInstance().getmRetrofit()
                .create(CommonService::class.java)
                .getZJZConfig(MD5Coder.encode(params + params.length), requestBody)

                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ZjzConfigData>>>() {
                    override fun onNext(result: RespDTO<BusDataDTO<ZjzConfigData>>) {
                        // Copies the server's costs, balance, daily flag and ad flags into the
                        // fields that the click handlers read later.
                        val zjzConfigData = result.data.busData
                        simpleOrder = zjzConfigData.simple_order
                        hdOrder = zjzConfigData.hd_order
                        coinBalance = zjzConfigData.coin_balance
                        tv_sum_coins.text = zjzConfigData.coin_balance
                        todayCan = zjzConfigData.today_can
                        showFlttz = zjzConfigData.show_flttz
                        showAd = zjzConfigData.show_ad
                        // With ads off, the HD card and the coin row are hidden and the selection
                        // is forced back to standard, so HD can't stay selected while hidden.
                        if (showAd == 0) {
                            initData()
                            tv_title.text = tv1_title.text
                            tv_coins.text = simpleOrder
                            ll_coin.visibility = View.GONE
                            ll2.visibility = View.GONE
                        } else {
                            // With ads on, the current selection is kept, and both the coin row
                            // and the HD card are shown.
                            tv_title.text = if (selectedType == 2) tv2_title.text else tv1_title.text
                            tv_coins.text = hdOrder
                            ll_coin.visibility = View.VISIBLE
                            ll2.visibility = View.VISIBLE
                        }

                        // The final cost text always follows the current selection and replaces
                        // what either branch above wrote.
                        if (selectedType == 2) {
                            //高清
                            tv_coins.text = hdOrder
                        } else {
                            //普清
                            tv_coins.text = simpleOrder
                        }

                    }
                })
    }

    /**
     * Only type 1 (standard) and type 2 (HD) do anything; other values return without a request.
     * Both paths refresh the config on success and on error; only success shows the result dialog.
     */
    fun exportPhoto(type: Int) {
        if (type == 1) {
            //普清制作
            LoadingDialog2.showLoading(this)
            // The standard export sends the stored base64 image, the object id from the edit
            // screen as a string, and the color key.
            val params = RetrofitManagerZjz.getInstance().getParams(ZJZExportSimpleReq(zjzBase64, IdPhotoPreviewEditActivity.objId.toString(), colorType))
            val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), params)
            RetrofitManagerZjz.getInstance().getmRetrofit()
                    .create(CommonService::class.java)
                    .makeZJZSimple(MD5Coder.encode(params + params.length), requestBody)

                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<BusDataDTO<Any>>>() {
                        override fun onNext(result: RespDTO<BusDataDTO<Any>>) {
                            // The config is refreshed before the result dialog so the balance and
                            // daily flag match the server after the export.
                            loadZjzConfig()
                            LoadingDialog2.dismiss()
                            ExportResultDialog.show(this@IdPhotoChooseTypeActivity, object : ExportResultDialog.Listener {
                                override fun onConfirm() {
                                    // Confirming posts an EventBus message with code 14001 before
                                    // closing this screen. Cancelling only closes it.
                                    EventBus.getDefault().post(EventMessage<Any>(14001))
                                    finish()
                                }

                                override fun cancel() {
                                    finish()
                                }
                            })

                        }

                        // Errors get the same refresh as success but only toast the server's
                        // message, so the user stays on the screen and can try again.
                        override fun onError(e: Throwable) {
                            loadZjzConfig()
                            LoadingDialog2.dismiss()
                            super.onError(e)
                        }
                    })
        } else if (type == 2) {
            //高清精修
            LoadingDialog2.showLoading(this)
            // The HD export sends the photo key from the edit screen instead of the base64 image.
            val params = RetrofitManagerZjz.getInstance().getParams(ZJZExportHdReq(IdPhotoPreviewEditActivity.photoKey, colorType))
            val requestBody = RequestBody.create(MediaType.get(RetrofitManagerZjz.JsonMediaType), params)
            RetrofitManagerZjz.getInstance().getmRetrofit()
                    .create(CommonService::class.java)
                    .saveZJZHd(MD5Coder.encode(params + params.length), requestBody)

                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<BusDataDTO<Any>>>() {
                        override fun onNext(result: RespDTO<BusDataDTO<Any>>) {
                            loadZjzConfig()
                            LoadingDialog2.dismiss()
                            ExportResultDialog.show(this@IdPhotoChooseTypeActivity, object : ExportResultDialog.Listener {
                                override fun onConfirm() {
                                    EventBus.getDefault().post(EventMessage<Any>(14001))
                                    finish()
                                }

                                override fun cancel() {
                                    finish()
                                }
                            })
                        }

                        // Handles errors the same way as the standard path: refresh the config,
                        // close the loading dialog, then let BaseObserver handle the error.
                        override fun onError(e: Throwable) {
                            loadZjzConfig()
                            LoadingDialog2.dismiss()
                            super.onError(e)
                        }
                    })
        }

    }

    /**
     * Claims a coin reward in two chained requests. The first fetches a token, and the second
     * sends a token derived from it together with the ad and welfare ids. The second request
     * starts only from the first one's onNext, so a failed token fetch means no claim is made.
     */
    private fun requestWelfareAward(ad_id: String, welfare_id: String) {
        val params = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        RetrofitManager.getInstance().getmRetrofit()
                .create(CommonService::class.java)
                .getToken(MD5Coder.encode(params + params.length), requestBody)

                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                    override fun onNext(result: RespDTO<SkinTokenData>) {
                        // Derives the claim token: SHA-256 of the server token, then characters 10
                        // to 39 of that result (30 characters) are hashed again, and characters 10
                        // to 49 (40 characters) of the second hash are sent.
                        val s = MD5Coder.getSHA256StrJava(result.data.busData.token)
                        val s2 = MD5Coder.getSHA256StrJava(s.substring(10, 40))
                        val token = s2.substring(10, 50)

                        val params = RetrofitManager.getInstance().getParams(WelfareNewAwardReq(ad_id, welfare_id, "", token, 0, 0))
                        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                        RetrofitManager.getInstance().getmRetrofit()
                                .create(CommonService::class.java)
                                .getWelfareAdAward(MD5Coder.encode(params + params.length), requestBody)

                                .compose(RxAdapter.schedulersTransformer())
                                .compose(RxAdapter.exceptionTransformer())
                                .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                                    override fun onNext(result: RespDTO<WelfareResultInfoData>) {
                                        // Status 0 and -2 both show the coin dialog with the
                                        // awarded amount and reload the config when it completes.
                                        // -1 shows a toast saying it isn't configured and reloads
                                        // the config. -3 shows a toast saying today's rewards are
                                        // gone and reloads the config. Any other status does
                                        // nothing, not even a config reload.
                                        when (result.data.busData.coin_status) {
                                            0 -> {
                                                DoubleAccountDialog2.showDoubleAccountDialog(this@IdPhotoChooseTypeActivity, 1, result.data.busData.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                                    override fun complete() {
                                                        loadZjzConfig()
                                                    }

                                                    // The dialog passes four frames for the native ad,
                                                    // and showNativeExpressAd fills them.
                                                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                                        showNativeExpressAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)

                                                    }
                                                })
                                            }
                                            -1 -> {
                                                ToastUtils.show("未配置")
                                                loadZjzConfig()
                                            }
                                            -2 -> {
                                                DoubleAccountDialog2.showDoubleAccountDialog(this@IdPhotoChooseTypeActivity, 1, result.data.busData.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                                    override fun complete() {
                                                        loadZjzConfig()
                                                    }

                                                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                                        showNativeExpressAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                                    }
                                                })
                                            }
                                            -3 -> {
                                                ToastUtils.show("今日已抢完，请明日再来")
                                                loadZjzConfig()
                                            }
                                        }
                                    }
                                })
                    }
                })
    }

    /**
     * Plays a reward video through RewardAdDialog. Each ad network's reward callback sets the
     * local isAwardSuccess flag. That network's close callback then checks the flag, reports a
     * statistic and claims the reward with ad id "1" and a welfare id equal to that network's
     * report code. Closing without a reward claims nothing. The loading dialog stays up until a
     * show or fail callback closes it.
     */
    private fun showRewardVideo(context: Context) {
        var isAwardSuccess = false
        LoadingDialog.show(context)
        // The cast requires an Activity; the callers here pass this activity.
        val rewardAdDialog = RewardAdDialog(context as Activity)
        rewardAdDialog.setAdCallback(object : RewardAdCallback {

            override fun onAdClose() {
            }
        })
        rewardAdDialog.setRewardVideoListener(object : RewardAdDialog.RewardVideoListener {
            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            override fun onCsjReward() {
                LoadingDialog.dismiss()
                isAwardSuccess = true
            }

            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                if (isAwardSuccess) {
                    StatisticsReporter.report("1", 1)
                    requestWelfareAward("1", "1")
                }
            }

            override fun onCsjVideoClick() {
            }

            override fun onBaiduShow() {
                LoadingDialog.dismiss()
            }

            override fun onBaiduVideoComplete() {
            }

            override fun onBaiduReward() {
                isAwardSuccess = true
            }

            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                if (isAwardSuccess) {
                    StatisticsReporter.report("6", 1)
                    requestWelfareAward("1", "6")
                }
            }

            override fun onBaiduVideoClick() {
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            override fun onGdtVideoComplete() {
            }

            override fun onGdtReward() {
                isAwardSuccess = true
            }

            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                if (isAwardSuccess) {
                    StatisticsReporter.report("2", 1)
                    requestWelfareAward("1", "2")
                }
            }

            override fun onGdtVideoClick() {
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
            }

            override fun onKsVideoComplete() {
            }

            override fun onKsReward() {
                isAwardSuccess = true
            }

            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                if (isAwardSuccess) {
                    StatisticsReporter.report("5", 1)
                    requestWelfareAward("1", "5")
                }
            }

            override fun onKsVideoClick() {
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobReward(windRewardInfo: WindRewardInfo?) {
                // This network sets the flag from the reward info instead of always setting true,
                // so a report of no reward leaves the flag false.
                isAwardSuccess = windRewardInfo!!.isReward
            }

            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                if (isAwardSuccess) {
                    StatisticsReporter.report("3", 1)
                    requestWelfareAward("1", "3")
                }
            }

            override fun onSigmobComplete() {
            }

            override fun onSigmobClick() {
            }

            // On a load failure the user gets a toast saying the video failed to load and to try
            // later, and no reward request is made.
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.show("视频加载失败，请稍后再试")
            }

        })
        rewardAdDialog.loadAd()
    }

    /**
     * Loads a native express ad into the frames supplied by the coin dialog. The manager is built
     * with whatever activity ActivityManager reports as current, not with this one, and its show
     * and close callbacks are empty objects.
     */
    private fun showNativeExpressAd(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        val activity = ActivityManager.getInstance().currentActivity()

        val adNativeExpressManager = DialogNativeExpressManager(activity)
        adNativeExpressManager.setShowCallback(object : ExpressAdShowCallback {

        })
        adNativeExpressManager.setCloseCallback(object : ExpressAdCloseCallback {

        })
        adNativeExpressManager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }
}
