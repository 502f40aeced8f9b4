package app.view.common.system

/**
 * Hears what a floating window goes through: shown, hidden, dismissed, and the end of the slide
 * that snaps it to a side (with the window, to read where it stopped). Touches and drags are
 * optional to hear; by default they go to FloatWindowListenerDefaults.
 */
interface FloatWindowListener {
    fun onShow()
    fun onHide()
    fun onDismiss()
    fun onMoveAnimEnd(floatView: ToastBase)
    fun onTouchUp() = FloatWindowListenerDefaults.onTouchUp(this)
    fun onTouchDown() = FloatWindowListenerDefaults.onTouchDown(this)
    fun onMove(x: Int, y: Int) = FloatWindowListenerDefaults.onMove(this, x, y)
}

/** What a FloatWindowListener does with a touch or a drag that it does not handle: nothing. */
object FloatWindowListenerDefaults {
    @JvmStatic
    fun onTouchUp(listener: FloatWindowListener) {}

    @JvmStatic
    fun onTouchDown(listener: FloatWindowListener) {}

    @JvmStatic
    fun onMove(listener: FloatWindowListener, x: Int, y: Int) {}
}
