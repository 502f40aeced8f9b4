// Stand-in for the Baidu Mobads SDK's native ad response (the members the app calls).
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
    String getBaiduLogoUrl();

    void resume();
}
