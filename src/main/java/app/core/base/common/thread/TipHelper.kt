/*
 * Keeps one Handler on the main Looper; every entry point delegates to post.
 */
package app.core.base.common.thread

import android.os.Handler
import android.os.Looper

/**
 * 切回主线程执行 (提示, 弹窗等界面操作): 交给主线程的 Looper 排队运行
 */
object TipHelper {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(block: () -> Unit) {
        main.post(block)
    }

    /**
     * These aliases queue the block and return at once, even on the main thread.
     */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) = post(block)

    @JvmStatic
    fun runTask(block: () -> Unit) = post(block)

    @JvmStatic
    fun runTip(block: () -> Unit) = post(block)

    @JvmStatic
    fun execute(block: () -> Unit) = post(block)

    @JvmStatic
    fun dispatch(block: () -> Unit) = post(block)
}
