package app.mine.dialog

import android.view.View
import per.goweii.anylayer.Layer

/** Closes a layer: the level layer (RankDialogBinder), the scan-order sheet, the coin-cost popup without spending. */
class RankCloseListener(private val layer: Layer) : View.OnClickListener {
    override fun onClick(v: View?) = layer.dismiss()
}

typealias CoinCloseListener = RankCloseListener

/** Closes the ranking popup (RankDialog). */
typealias RankDialogCloseListener = DialogCloseListener
