package com.zaltavia.module_video

import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsDrawAd
import com.qq.e.ads.nativ.NativeUnifiedADData

/** What a dialog's native express ad reports: the ad that loaded (of whichever SDK), and whether it did. */
interface NativeExpressCallback {
    fun nativeExpressCallbackA(mTTAd: TTNativeExpressAd?, mGdt: NativeUnifiedADData?, mKs: KsDrawAd?, mBd: NativeResponse?, isSuccess: Boolean?)
}
