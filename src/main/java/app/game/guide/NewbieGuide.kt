package app.game.guide

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.text.AppContextHolder
import app.text.DensityUtils
import com.zaltavia.view.R

object NewbieGuide {
    /**
     * Uses the application context, so no Activity is needed to read the display width.
     */
    fun getScreenWidth(): Int {
        val windowManager = AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Moves the view into a highlighted box over the screen. The view must already be laid out,
     * because its height and screen position are read here, and it must have a ViewGroup parent.
     */
    fun showNewbieGuide(activity: Activity, view: View) {
        val guideLayout = (view.parent as ViewGroup)

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val rootLayout = activity.findViewById<FrameLayout>(android.R.id.content)
        val newbieGuideView = activity.layoutInflater.inflate(R.layout.layout_newbie_guide, rootLayout, false)
        val constraintSet = ConstraintSet()
        constraintSet.clone(newbieGuideView.findViewById<ConstraintLayout>(R.id.mConstraintLayout))
        // Screen coordinates, taken relative to the content frame, become the box's left and top
        // margins, so the box lands where the view was.
        val rootLocation = IntArray(2)
        rootLayout.getLocationOnScreen(rootLocation)
        constraintSet.setMargin(R.id.boxlayout, ConstraintSet.LEFT, location[0] - rootLocation[0])
        constraintSet.setMargin(R.id.boxlayout, ConstraintSet.TOP, location[1] - rootLocation[1])
        val fl = newbieGuideView.findViewById<FrameLayout>(R.id.boxlayout)
        val layoutParams = fl.layoutParams
        // For example, if 30dp is 90px on a 1080px-wide screen, the box is 990px wide.
        layoutParams.width = getScreenWidth() - DensityUtils.dp2px(30f)
        layoutParams.height = view.height
        newbieGuideView.findViewById<FrameLayout>(R.id.boxlayout).layoutParams = layoutParams
        // Detaching is required before addView, or Android rejects a child that still has a
        // parent. Only the view is removed, and it is restored at its place on click.
        val index = guideLayout.indexOfChild(view)
        guideLayout.removeView(view)
        newbieGuideView.findViewById<FrameLayout>(R.id.boxlayout).addView(view)
        constraintSet.applyTo(newbieGuideView.findViewById(R.id.mConstraintLayout))
        rootLayout.addView(newbieGuideView)
        newbieGuideView.findViewById<ConstraintLayout>(R.id.mConstraintLayout).setOnClickListener(GuideClickListener(view, rootLayout, guideLayout, index))
    }

    class GuideClickListener(
            private val view: View,
            private val layout: FrameLayout,
            private val group: ViewGroup,
            private val index: Int = -1) : View.OnClickListener {
        override fun onClick(v: View) {
            // Drops the guide overlay and puts the view back into its original parent
            (view.parent as ViewGroup).removeAllViews()
            // Assumes the overlay is the content frame's second child.
            layout.removeViewAt(1)
            group.addView(view, index)
        }
    }
}
