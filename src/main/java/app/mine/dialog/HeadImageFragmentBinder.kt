/*
 * Same binding as the activity version but backed by HeadImageFragmentHelper and launching the
 * picture picker from a Fragment, so the views it registers live in a separate helper from the
 * activity flow.
 */
package app.mine.dialog

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.zaltavia.module_mine.R

import app.util.picture.PictureLauncher

import per.goweii.anylayer.Layer

class HeadImageFragmentBinder(private val url: String,private val fragment: Fragment) : Layer.DataBinder {
    override fun bindData(holder: Layer) {
        // The holder and both views are stored before use, since the Glide load and the title
        // setup below fetch them back through the helper's getters.
        HeadImageFragmentHelper.bindHolder(holder)
        HeadImageFragmentHelper.setHeadImageView(holder.getView(R.id.iv_change_head) as ImageView)
        HeadImageFragmentHelper.setTitleTextView(holder.getView(R.id.tv_change_head) as TextView)
        Glide.with(HeadImageFragmentHelper.getHeadImageView()!!).load(url).into(HeadImageFragmentHelper.getHeadImageView()!!)
        HeadImageFragmentHelper.getTitleTextView()?.text = "更换头像"
        HeadImageFragmentHelper.getTitleTextView()?.setOnClickListener {
            // The picker is started from the fragment passed in, not from its hosting activity.
            PictureLauncher.openFromFragment(fragment, 1, 1001)
        }
    }

}
