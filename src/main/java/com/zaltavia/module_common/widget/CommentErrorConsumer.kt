/*
 * Error handler shared by comment requests that shows the throwable's message as a toast.
 */
package com.zaltavia.module_common.widget

import app.text.ToastUtils
import io.reactivex.functions.Consumer

internal object CommentErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        ToastUtils.show(throwable.message)
    }
}
