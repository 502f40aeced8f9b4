/* Stand-in for OkGo 3.x's request callback (com.lzy.okgo.callback.Callback), not served. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** Turns the HTTP response into the result, off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    default void onError(Response<T> response) {
    }
}
