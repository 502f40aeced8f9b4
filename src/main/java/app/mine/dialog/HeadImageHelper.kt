package app.mine.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/** What the change-avatar binders keep of the popup they bind: its layer, the avatar and the title. */
open class HeadImageViews {
    private var holder: Layer? = null
    private var headImageView: ImageView? = null
    private var titleTextView: TextView? = null
    fun bindHolder(layer: Layer) { holder = layer }
    fun setHeadImageView(view: ImageView) { headImageView = view }
    fun getHeadImageView() = headImageView
    fun setTitleTextView(view: TextView) { titleTextView = view }
    fun getTitleTextView() = titleTextView
}

/** The change-avatar popup over an activity: the current avatar and 'change avatar', which opens the picker (request 1001). */
object HeadImageHelper : HeadImageViews() {
    fun show(activity: FragmentActivity, url: String) {
        AnyLayer.dialog(activity).contentView(R.layout.dialog_change_head).backgroundDimDefault()
            .bindData(HeadImageBinder(url, activity)).show()
    }
}

/** The same popup over a fragment; the picker's result goes to the fragment. */
object HeadImageFragmentHelper : HeadImageViews() {
    fun show(fragment: Fragment, url: String) {
        AnyLayer.dialog(fragment.requireContext()).contentView(R.layout.dialog_change_head).backgroundDimDefault()
            .bindData(HeadImageFragmentBinder(url, fragment)).show()
    }
}
