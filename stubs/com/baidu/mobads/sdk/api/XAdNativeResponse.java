// Stand-in for the Baidu Mobads SDK's native ad response: a portrait video ad of the placement,
// with no logo image.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse implements NativeResponse {
    final String placeId;

    XAdNativeResponse(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public void resume() {
    }
}
