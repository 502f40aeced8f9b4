/*
 * Implements ConfirmRefundDialog.Callback with empty handlers, so confirming or cancelling does
 * nothing.
 */
package com.zaltavia.module_mine.adapter

import app.mine.dialog.ConfirmRefundDialog

class NoOpCallbackAlt : ConfirmRefundDialog.Callback {
    override fun onConfirm() {}

    override fun cancel() {}
}
