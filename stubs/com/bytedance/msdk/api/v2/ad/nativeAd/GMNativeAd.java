// Stand-in for GroMore's native ad type; the app only names it in a listener's signature.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeAd {
}
