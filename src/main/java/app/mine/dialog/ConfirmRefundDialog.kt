package app.mine.dialog

/** The refund confirmation of a published-task item: what its confirm and cancel buttons call. */
class ConfirmRefundDialog {
    interface Callback {
        fun onConfirm()

        fun cancel()
    }
}
