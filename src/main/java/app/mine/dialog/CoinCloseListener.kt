package app.mine.dialog

import android.view.View
import per.goweii.anylayer.Layer

/** Closes the coin-cost popup without spending. */
class CoinCloseListener(private val layer: Layer) : View.OnClickListener {
    override fun onClick(v: View?) = layer.dismiss()
}
