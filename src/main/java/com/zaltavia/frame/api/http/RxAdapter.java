package com.zaltavia.frame.api.http;

import com.zaltavia.frame.api.dto.RespDTO;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxAdapter {

    /** Requests run on the io scheduler and answer on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** An answer whose code is not 200 becomes an error carrying the server's msg. */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return upstream -> upstream.flatMap(t -> {
            if (t instanceof RespDTO && ((RespDTO<?>) t).code != 200) {
                return Observable.error(new IllegalStateException(((RespDTO<?>) t).msg));
            }
            return Observable.just(t);
        });
    }
}
