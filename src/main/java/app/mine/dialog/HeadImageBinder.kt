/*
 * Fills a head-image layer for an activity: it registers the layer's avatar and title views with
 * HeadImageHelper, loads the given url into the avatar with Glide and makes the title open the
 * picture picker.
 */
package app.mine.dialog

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.zaltavia.module_mine.R

import app.util.picture.PictureLauncher

import per.goweii.anylayer.Layer

class HeadImageBinder(private val url: String,private val activity: FragmentActivity) : Layer.DataBinder {
    override fun bindData(holder: Layer) {
        // Registration must come first because the following lines read the views back through
        // HeadImageHelper's getters rather than local variables.
        HeadImageHelper.bindHolder(holder)
        HeadImageHelper.setHeadImageView(holder.getView(R.id.iv_change_head) as ImageView)
        HeadImageHelper.setTitleTextView(holder.getView(R.id.tv_change_head) as TextView)
        Glide.with(HeadImageHelper.getHeadImageView()!!).load(url).into(HeadImageHelper.getHeadImageView()!!)
        HeadImageHelper.getTitleTextView()?.text = "更换头像"
        // Only the title text reacts to clicks; the picker is launched from the activity given to
        // the constructor.
        HeadImageHelper.getTitleTextView()?.setOnClickListener {
            PictureLauncher.openFromActivity(activity, 1, 1001)
        }
    }

}
