/*
 * Robolectric checks of the guide's view helpers: the newbie-guide overlay, a drawable that cuts a
 * path out of the drawable it wraps, the list's load-more footer, and a build constant. Each test
 * builds its own Activity and drives the helper directly. Results are read from view parents,
 * pixel colours or visibility, not from callbacks.
 */
package app.game.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Test
    fun newbieGuideHighlightsTheViewAndATapPutsItBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.init(activity.application)
        val parent = FrameLayout(activity)
        val target = TextView(activity).apply { text = "guided" }
        parent.addView(target)
        activity.setContentView(parent)
        NewbieGuide.showNewbieGuide(activity, target)
        val box = activity.findViewById<FrameLayout>(R.id.boxlayout)
        // While the guide shows, the target has been moved out of its own parent into the guide's
        // box layout.
        assertSame(box, target.parent)
        // A click on the guide's root layout ends the guide. The target must then be back in its
        // first parent, and the content frame must hold just one child, so the overlay is removed
        // and not left behind.
        activity.findViewById<ViewGroup>(R.id.mConstraintLayout).performClick()
        assertSame(parent, target.parent)
        assertEquals(1, activity.findViewById<FrameLayout>(android.R.id.content).childCount)
    }

    /**
     * Native graphics mode is used so the bitmap holds the colours that are really drawn. Under
     * the legacy mode, drawing on a Canvas does not fill in pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun maskClearsItsPathFromTheWrappedDrawable() {
        val drawable = PathMaskDrawable(ColorDrawable(Color.RED))
        drawable.setBounds(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        // Point (10,10) falls inside the cleared path and reads as transparent. Point (80,80)
        // keeps the wrapped red, so only part of the 100×100 bounds is cut.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 10))
        assertEquals(Color.RED, bitmap.getPixel(80, 80))
    }

    @Test
    fun loadMoreFooterShowsTheEndView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The adapter mixes in LoadMoreModule because the quick-adapter library lets
        // loadMoreModule be used only by adapters that implement it.
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mutableListOf("a", "b")), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: String) { holder.setText(android.R.id.text1, item) }
        }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Setting a load-more listener turns load-more on, so the footer is part of the list.
        adapter.loadMoreModule.setOnLoadMoreListener { }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // loadMoreEnd switches the footer to its end state. The looper is then idled so the
        // adapter's posted updates run. The list is measured and laid out at 500×1000 so the
        // footer is bound and attached before isShown is read.
        adapter.loadMoreModule.loadMoreEnd()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        assertTrue(list.findViewById<android.view.View>(R.id.load_more_load_end_view).isShown)
    }

    @Test
    fun buildConstantsNameTheAppPackage() {
        // The constant must equal the package name that Robolectric gives the test application.
        assertEquals(Robolectric.buildActivity(Activity::class.java).get().let { it.application.packageName }, AppConfig.PACKAGE_NAME)
    }
}
