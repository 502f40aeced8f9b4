package app.core.frame.base.event

/** An EventBus message: a code saying what happened, and its data. */
class EventMessage<T> @JvmOverloads constructor(val code: Int, val data: T? = null) {
    fun code(): Int = code
}
