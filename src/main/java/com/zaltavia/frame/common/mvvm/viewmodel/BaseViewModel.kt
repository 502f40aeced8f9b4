package com.zaltavia.frame.common.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zaltavia.frame.common.event.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A view model over its model (the data source). Requests subscribed with doOnSubscribe(this)
 * are disposed when the view model is cleared, so no answer reaches a screen that is gone.
 */
open class BaseViewModel<M>(application: Application, @JvmField protected val mModel: M?) :
    AndroidViewModel(application), Consumer<Disposable> {
    private val disposables = CompositeDisposable()

    override fun accept(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The event [liveData], or a new one when it is not made yet. */
    protected fun <T> createLiveData(liveData: SingleLiveEvent<T>?): SingleLiveEvent<T> = liveData ?: SingleLiveEvent()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
