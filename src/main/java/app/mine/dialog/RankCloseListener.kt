package app.mine.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import per.goweii.anylayer.Layer

/** Closes the level layer (RankDialogBinder). */
class RankCloseListener(private val layer: Layer) : View.OnClickListener {
    override fun onClick(v: View?) = layer.dismiss()
}

/** Closes the ranking popup (RankDialog). */
class RankDialogCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.cancel()
}
