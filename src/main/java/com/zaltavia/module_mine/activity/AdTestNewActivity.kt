/*
 * Builds an ad test screen with nine buttons, and each button requests one ad format from one
 * source. btn1_1 to btn1_3 ask KsAdSDK for an interstitial, a feed and a reward video. btn1_4 to
 * btn1_6 ask TTAdSdk for a full-screen, an express feed and a reward video, and btn1_7 to btn1_9
 * make the same three TTAdSdk requests with the gromore code ids. Every load failure shows a toast
 * with the SDK's message. TTAdSdk results are first handed to EcpmDialog.show with their mediation
 * ecpm, and a feed view is attached only in the dialog listener's onAdReady. Interaction listeners
 * then toast the ecpm again when the ad shows and, for full-screen and reward ads, when it closes.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import app.text.AppContextHolder
import app.text.ScreenUtils
import app.text.ToastUtils
import app.valderia.AdSdkManager
import app.common.mine.dialog.EcpmDialog
import kotlinx.android.synthetic.main.activity_ad_test_new.*

@Route(
  path = "/moduleMine/AdTestNewActivity",
  name = "广告测试主页面"
)
/**
 * Registered with ARouter under /moduleMine/AdTestNewActivity, so it is opened by that route path.
 */
class AdTestNewActivity : BaseActivity() {
  var rewardVideoAd: TTRewardVideoAd? = null


  // This layout supplies every view used below through the kotlinx synthetic import:
  // tv_android_id, btn1_1 to btn1_9, and the feed containers fl_ks, fl_csj and fl_gromore.
  override fun getLayoutId(): Int {
    return R.layout.activity_ad_test_new
  }

  override fun isEnabled(): Boolean {
    return true
  }

  @SuppressLint("SetTextI18n")
  override fun initView() {
    // Puts the ANDROID_ID setting on screen after the "android id:" label, reading it through the
    // application context's ContentResolver.
    tv_android_id.text = "android id:" + Settings.System.getString(
      AppContextHolder.getAppContext().contentResolver, Settings.Secure.ANDROID_ID
    )
  }

  // Each handler builds a new request object on every tap, and no loaded ad is kept between taps,
  // so pressing a button again starts a fresh load.
  override fun initListener() {
    btn1_1.setOnClickListener {
      // The scene id is parsed from a string; toLong would throw NumberFormatException on any text
      // that is not a Long.
      val scene =
        KsScene.Builder("0".toLong())
          .build()

      KsAdSDK.getLoadManager().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
        override fun onError(error_code: Int, error_msg: String?) {
          ToastUtils.show("快手插屏失败：$error_msg")


        }

        override fun onRequestResult(adNumber: Int) {
        }

        // Only the first interstitial in the list is shown; a null or empty list ends silently,
        // with no toast.
        override fun onInterstitialAdLoad(ksInterstitialAdList: List<KsInterstitialAd>?) {
          if (ksInterstitialAdList != null && ksInterstitialAdList.isNotEmpty()) {
            ksInterstitialAdList[0].showInterstitialAd(this@AdTestNewActivity, null)
          }
        }


      })
    }
    btn1_2.setOnClickListener {
      val scene =
        KsScene.Builder("0".toLong())
          .build()

      KsAdSDK.getLoadManager().loadConfigFeedAd(scene, object : KsLoadManager.FeedAdListener {
        override fun onError(error_code: Int, error_msg: String?) {
          ToastUtils.show("快手信息流失败：$error_msg")
        }

        override fun onFeedAdLoad(list: MutableList<KsFeedAd>?) {
          if (list != null && list.isNotEmpty()) {
            // removeAllViews runs before addView, so fl_ks holds only the latest feed view instead
            // of stacking one view per tap.
            val feedView = list[0].getFeedView(this@AdTestNewActivity)
            fl_ks.removeAllViews()
            fl_ks.addView(feedView)
          }
        }

      })
    }
    btn1_3.setOnClickListener {
      val scene =
        KsScene.Builder("0".toLong())
          .build()

      KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
        override fun onError(code: Int, msg: String?) {
          ToastUtils.show("快手激励视频失败：$msg")
        }

        // Like the interstitial case, only adList[0] is played, and an empty result gives no
        // feedback.
        override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
          if (adList != null && adList.isNotEmpty()) {
            adList[0].showRewardVideoAd(
              this@AdTestNewActivity, null
            )

          }
        }

        override fun onRewardVideoResult(list: MutableList<KsRewardVideoAd>?) {
        }

      })
    }
    btn1_4.setOnClickListener {
      // This ad native is created from the activity itself, while the other TTAdSdk buttons pass
      // context.
      val ttAdNative = TTAdSdk.getAdManager().createAdNative(this@AdTestNewActivity)
      //step3:创建全屏视频广告请求参数AdSlot
      val adSlot = AdSlot.Builder().setCodeId("CSJ_INTERSTITIAL_CODE_ID").setSupportDeepLink(true)
        .setOrientation(TTAdConstant.VERTICAL).build()
      //step4:请求广告
      ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
        override fun onError(code: Int, message: String?) {
          ToastUtils.show("穿山甲插屏失败：$message")
          Log.e("XXXXXXXXXXXXXXX111", code.toString())
          Log.e("XXXXXXXXXXXXXXX111", message.toString())
        }


        // The ecpm argument falls back to "0" when ad, mediationManager, showEcpm or ecpm is null.
        // The interaction listener is attached after EcpmDialog.show, and the listener's toasts
        // read the ecpm again at show and close time.
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
          EcpmDialog.show(
            this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm ?: "0",
            ad!!, object : EcpmDialog.Listener {
              override fun onAdReady(ad: Any) {
              }
            }
          )
          ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
              ToastUtils.show("广告关闭时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onVideoComplete() {
            }

            override fun onAdShow() {
              ToastUtils.show("广告展示时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onSkippedVideo() {
            }

          })
        }

        // Both onFullScreenVideoCached overloads are overridden with empty bodies, so caching has
        // no effect on this screen.
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        }

        override fun onFullScreenVideoCached() {
        }
      })
    }
    btn1_5.setOnClickListener {
      // The accepted width is the screen width from ScreenUtils converted to float, and
      // setAdCount(1) matches the handler's use of only ads[0].
      val adSlot = AdSlot.Builder().setCodeId("CSJ_FEED_CODE_ID").setExpressViewAcceptedSize(
        ScreenUtils.getScreenWidth().toFloat(), 0f
      )
        .setAdCount(1)
        .build()
      TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(
        adSlot,
        object : TTAdNative.NativeExpressAdListener {
          override fun onError(code: Int, message: String?) {
            ToastUtils.show("穿山甲信息流失败：$message")
          }

          override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
            if (ads != null && ads.isNotEmpty()) {
              val ad = ads[0];
              // onAdReady receives the ad back as Any, so the code below casts it to
              // TTNativeExpressAd. A different type arriving there would throw ClassCastException.
              EcpmDialog.show(this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm
                  ?: "0", ad, object : EcpmDialog.Listener {
                override fun onAdReady(ad: Any) {
                  val nadv = ad as TTNativeExpressAd
                  val view = nadv.expressAdView;
                  // The express view is placed into the cleared fl_csj before render() is called
                  // on the ad.
                  fl_csj.removeAllViews()
                  fl_csj.addView(view)
                  nadv.render()
                }
              })
            }
          }


        })
    }
    // AdSdkManager.adManager is nullable. When it is null, the safe call makes both createAdNative
    // and loadRewardVideoAd skip, with no toast.
    btn1_6.setOnClickListener {
      //获取TTAdNative对象,用于请求广告.
      val mTTAdNative = AdSdkManager.adManager?.createAdNative(context);
      //创建激励类广告请求参数mAdSlot
      val  mAdSlot =  AdSlot.
      Builder().setCodeId("CSJ_REWARD_VIDEO_CODE_ID")
        .setUserID(TokenManager.getUseID().toString())
        .setOrientation(TTAdConstant.VERTICAL).build();
      //请求广告, 调用成功后, 请求结果在回调中返回.
      mTTAdNative?.loadRewardVideoAd(mAdSlot, object : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
          ToastUtils.show("穿山甲激励视频失败：$message")
        }

        // Follows the same ecpm fallback and dialog step as the full-screen case, then attaches
        // the reward interaction listener.
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
          EcpmDialog.show(this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm
              ?: "0", ad!!, object : EcpmDialog.Listener {
            override fun onAdReady(ad: Any) {
            }
          })
          ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClose() {
              ToastUtils.show("广告关闭时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onAdShow() {
              ToastUtils.show("广告展示时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onAdVideoBarClick() {

            }

            override fun onVideoComplete() {

            }

            // Both onRewardVerify and onRewardArrived have empty bodies, so this screen grants or
            // records nothing when a reward is confirmed.
            override fun onRewardVerify(
              rewardVerify: Boolean,
              rewardAmount: Int,
              rewardName: String?,
              errorCode: Int,
              errorMsg: String?
            ) {
            }

            override fun onSkippedVideo() {

            }

            override fun onVideoError() {

            }

            override fun onRewardArrived(
              rewardVerify: Boolean,
              rewardType: Int,
              bundle: Bundle?
            ) {

            }

          })
        }

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        }

        override fun onRewardVideoCached() {
        }
      })

    }

    btn1_7.setOnClickListener {
      val ttAdNative = TTAdSdk.getAdManager()
        .createAdNative(context)
      // Unlike btn1_4, this branch checks the created ad native for null before it builds the slot
      // and loads.
      if (ttAdNative != null) {
        //step3:创建全屏视频广告请求参数AdSlot
        val adSlot =
          AdSlot.Builder()
            .setCodeId("GROMORE_INTERSTITIAL_CODE_ID")
            // 画面方向
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        //step4:请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
          override fun onError(code: Int, message: String?) {
            ToastUtils.show("gromore插屏失败：$message")
          }

          override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            // Logs the load-time ecpm before the dialog opens, which gives a record to compare
            // with the later show and close toasts.
            Log.e(
              "XXXXXXXXXXXX",
              "ecpm:" + ad?.mediationManager?.showEcpm?.ecpm
            )
            EcpmDialog.show(this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm
                ?: "0", ad!!, object : EcpmDialog.Listener {
              override fun onAdReady(ad: Any) {
              }
            })
            ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
              override fun onAdVideoBarClick() {
              }

              override fun onAdClose() {
                ToastUtils.show("广告关闭时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
              }

              override fun onVideoComplete() {
              }

              override fun onAdShow() {
                ToastUtils.show("广告展示时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
              }

              override fun onSkippedVideo() {
              }

            })
          }

          override fun onFullScreenVideoCached() {
          }

          override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
          }
        })
      }
    }

    btn1_8.setOnClickListener {
      // Uses the same slot shape as btn1_5 but calls loadFeedAd, so the result is a list of
      // TTFeedAd rather than express ads.
      val adSlot = AdSlot.Builder().setCodeId("GROMORE_FEED_CODE_ID").setExpressViewAcceptedSize(
        ScreenUtils.getScreenWidth().toFloat(), 0f
      )
        .setAdCount(1)
        .build()
      TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(
        adSlot,
        object : TTAdNative.FeedAdListener {
          override fun onError(code: Int, message: String?) {
            ToastUtils.show("gromore信息流失败：$message")
          }

          override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
            if (ads != null && ads.isNotEmpty()) {
              val ad = ads[0];
              Log.e(
                "XXXXXXXXXXXX",
                "ecpm:" + ad.mediationManager?.showEcpm?.ecpm
              )
              EcpmDialog.show(this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm
                  ?: "0", ad, object : EcpmDialog.Listener {
                override fun onAdReady(ad: Any) {
                  // As with the express feed, this cast depends on onAdReady passing back the same
                  // TTFeedAd object.
                  val nadv = ad as TTFeedAd
                  val view = nadv.adView;
                  // fl_gromore is cleared before the ad's view is added, and render() is called
                  // only after the view is in place.
                  fl_gromore.removeAllViews()
                  fl_gromore.addView(view)
                  nadv.render()
                }
              })
              // This render listener toasts only onAdShow; its click, render-failure and
              // render-success callbacks are empty, so a failed render shows no message.
              ad.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onAdShow() {
                  ToastUtils.show("广告展示时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
                }

                override fun onAdClick() {
                }

                override fun onRenderFail(
                  view: View?,
                  msg: String?,
                  code: Int
                ) {

                }

                override fun onRenderSuccess(
                  view: View?,
                  width: Float,
                  height: Float,
                  expressView: Boolean
                ) {

                }

              })

            }
          }

        })

    }
    btn1_9.setOnClickListener {
      // Like btn1_6, the request runs only when AdSdkManager.adManager is non-null, and the user
      // id string is sent with the slot.
      val ttAdNative = AdSdkManager.adManager?.createAdNative(context)
      val adSlot = AdSlot.Builder().setCodeId("GROMORE_REWARD_VIDEO_CODE_ID")
        .setUserID(TokenManager.getUseID().toString())
        .setOrientation(TTAdConstant.VERTICAL)
        .build()
      ttAdNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
          ToastUtils.show("gromore激励视频失败：$message")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
          Log.e(
            "XXXXXXXXXXXX",
            "ecpm:" + ad?.mediationManager?.showEcpm?.ecpm
          )
          // The ecpm is logged and then passed to EcpmDialog with "0" as the fallback, the same
          // flow as the other reward button.
          EcpmDialog.show(this@AdTestNewActivity, ad?.mediationManager?.showEcpm?.ecpm
              ?: "0", ad!!, object : EcpmDialog.Listener {
            override fun onAdReady(ad: Any) {
            }
          })
          // Only onAdClose and onAdShow act, each toasting the ecpm read at that moment; the other
          // reward callbacks have empty bodies.
          ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClose() {
              ToastUtils.show("广告关闭时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onAdShow() {
              ToastUtils.show("广告展示时的ecpm：${ad.mediationManager?.showEcpm?.ecpm}")
            }

            override fun onAdVideoBarClick() {
            }

            override fun onVideoComplete() {
            }

            override fun onRewardVerify(
              rewardVerify: Boolean,
              rewardAmount: Int,
              rewardName: String?,
              errorCode: Int,
              errorMsg: String?
            ) {
            }

            override fun onSkippedVideo() {
            }

            override fun onVideoError() {
            }

            override fun onRewardArrived(
              rewardVerify: Boolean,
              rewardType: Int,
              bundle: Bundle?
            ) {
            }

          })
        }

        // Neither onRewardVideoCached overload does anything, so showing the ad depends only on
        // the dialog step in onRewardVideoAdLoad.
        override fun onRewardVideoCached() {}

        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {}
      })
    }

  }
}
