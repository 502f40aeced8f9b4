/*
 * Gives RxJava observers empty subscribe and complete hooks and a default error handler, so
 * subclasses must implement only onNext.
 */
package app.core.frame.base.observer

import android.util.Log
import app.text.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 请求的观察者: 成功的回答交给子类的 onNext, 失败时提示错误信息 (子类可覆盖 onError)
 */
abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    abstract override fun onNext(t: T)

    override fun onError(e: Throwable) {
        Log.e("BaseObserver", "request failed", e)
        val msg = e.message
        // An error without a message is logged but shows no toast.
        if (!msg.isNullOrEmpty()) {
            ToastUtils.show(msg)
        }
    }

    override fun onComplete() {
    }
}
