package app.common.frame.base.thread

import app.core.base.common.thread.TipHelper

/** Runs the block on the main thread (posted to its Looper). */
fun runOnMain(block: () -> Unit) = TipHelper.post(block)
