/*
 * Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask), not served and needing the
 * Alipay app: no account can authorise here, so every request answers not authorised (resultStatus
 * 6001, cancelled by the user), as Alipay does when the user doesn't grant it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
