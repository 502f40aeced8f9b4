package app.shared.ad.cache

import android.view.View

/** The ad views kept for reuse between pages of a feed. */
object AdViewCache {
    private val views = mutableListOf<View>()

    @JvmStatic
    fun getViews(): List<View> = views
}
