package app.core.binding

/** The data-binding variable ids the pages bind (what the binding compiler's BR holds; 0 is _all). */
object BindingIds {
    const val viewModel = 1
}
