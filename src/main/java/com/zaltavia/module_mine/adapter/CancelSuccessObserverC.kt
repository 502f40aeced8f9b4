/*
 * Handles a successful response by showing the toast 取消成功 and then posting an EventMessage with
 * code 3006 on the default EventBus; only onNext is overridden.
 */
package com.zaltavia.module_mine.adapter

import com.zaltavia.frame.api.dto.RespDTO

import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.text.ToastUtils

import org.greenrobot.eventbus.EventBus

class CancelDoneObserver() : BaseObserver<RespDTO<Any>>() {
    override fun onNext(model: RespDTO<Any>) {
        ToastUtils.show("取消成功")
        EventBus.getDefault().post(EventMessage<Any>(3006))
    }
}
