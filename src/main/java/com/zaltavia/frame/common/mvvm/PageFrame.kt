package com.zaltavia.frame.common.mvvm

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.greenrobot.eventbus.Subscribe

/**
 * What the base screens share: the frame a page's layout goes in (a toolbar with the title and a
 * back arrow, a header, a spinner over the content), the window flags, and whether a screen has
 * EventBus handlers to register.
 */
object PageFrame {

    /** A toolbar showing [title]; its back arrow runs [onBack]; [menuResId] (0: none) adds a menu. */
    @JvmStatic
    fun toolbar(context: Context, title: CharSequence, menuResId: Int, onBack: Runnable): Toolbar {
        val toolbar = Toolbar(context)
        toolbar.title = title
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { onBack.run() }
        if (menuResId != 0) toolbar.inflateMenu(menuResId)
        return toolbar
    }

    /** A column of [top] (a toolbar, a header) over a frame, [content], that fills the rest. */
    @JvmStatic
    fun column(context: Context, vararg top: View): LinearLayout {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        for (view in top) column.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(FrameLayout(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return column
    }

    /** The frame at the bottom of a [column]. */
    @JvmStatic
    fun content(column: LinearLayout): FrameLayout = column.getChildAt(column.childCount - 1) as FrameLayout

    /**
     * Inflates the layout [layoutId] into [parent] through DataBindingUtil; gives its binding, or null
     * when the layout has no binding class.
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflateInto(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): T? =
        if (layoutId == 0) null else DataBindingUtil.inflate(inflater, layoutId, parent, true)

    /** The layout [layoutId] alone (no parent yet) and its binding, if it has one. */
    @JvmStatic
    fun <T : ViewDataBinding> inflateAlone(inflater: LayoutInflater, layoutId: Int, context: Context): Pair<View, T?> {
        val holder = FrameLayout(context)
        val binding = inflateInto<T>(inflater, layoutId, holder)
        val view = holder.getChildAt(0)
        holder.removeView(view)
        return Pair(view, binding)
    }

    /** Puts a spinner over what [frame] holds, hidden until [showSpinner] shows it. */
    @JvmStatic
    fun addSpinner(frame: FrameLayout) {
        val spinner = ProgressBar(frame.context)
        spinner.visibility = View.GONE
        frame.addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows or hides the spinner of a frame given one by [addSpinner]. */
    @JvmStatic
    fun showSpinner(frame: FrameLayout?, show: Boolean) {
        val spinner = frame?.getChildAt(frame.childCount - 1) as? ProgressBar ?: return
        spinner.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Hides the status bar ([fullScreen]) or lets the page draw under a clear one ([immersive]). */
    @JvmStatic
    fun windowFlags(activity: Activity, fullScreen: Boolean, immersive: Boolean) {
        if (fullScreen) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (immersive) {
            activity.window.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /** Whether [target] has EventBus handlers (EventBus refuses to register a class without). */
    @JvmStatic
    fun hasSubscribers(target: Any): Boolean =
        target.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
}
