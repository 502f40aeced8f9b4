/*
 * Observer for a request whose response is not used: on success or error it only dismisses
 * ScanLoadingDialog2.
 */
package com.zaltavia.module_mine.activity

import com.zaltavia.frame.api.dto.RespDTO

import app.core.frame.base.observer.BaseObserver
import app.dialog2.ScanLoadingDialog2

class IgnoreResultObserver : BaseObserver<RespDTO<Any>>() {
    override fun onError(e: Throwable) {
        ScanLoadingDialog2.dismiss()
    }

    override fun onNext(t: RespDTO<Any>) {
        ScanLoadingDialog2.dismiss()
    }
}
