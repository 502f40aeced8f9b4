/*
 * Stand-in for OkGo 3.x (com.lzy.okgo.OkGo), not served: starts requests over the served OkHttp
 * with the app's client (RetrofitManager.httpClient(), so that the setting api_base_url covers
 * the hosts named here too).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import com.zaltavia.frame.api.RetrofitManager;

public final class OkGo {

    private OkGo() {
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(RetrofitManager.httpClient(), url);
    }
}
