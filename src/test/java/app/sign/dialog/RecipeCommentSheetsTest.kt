/*
 * Checks both recipe comment sheets: each shows the comments set on its adapter before it opens,
 * and its publish button calls the given listener.
 */
package app.sign.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_ad.data.Comment
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.data.FineFoodData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The recipe comment sheets list their comments and hand 'publish' to the listener. */
@RunWith(RobolectricTestRunner::class)
class RecipeCommentSheetsTest {
    private val events = mutableListOf<String>()
    /**
     * Reads from the newest dialog; !! fails the test when the id is missing.
     */
    private fun view(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!

    private fun firstRowText(): String {
        val list = view(R.id.commentRecycle) as RecyclerView
        // The list is measured and laid out at 480 by 800 by hand, so it creates rows whose text
        // can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.getChildAt(0).findViewById<TextView>(R.id.tv_comment_content).text.toString()
    }

    @Test
    fun sheetsListTheCommentsAndPublishClosesThem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recipe = CommentDialog()
        // The adapter is filled before the sheet is shown, and the shown list displays it.
        recipe.adapter.setList(listOf(Comment.Rows(nickname = "小李", content = "好吃")))
        recipe.showCommentDialog(activity, object : CommentDialog.OnRecipePublishListener {
            override fun onPublish() { events += "recipe" }
        })
        assertEquals("好吃", firstRowText())
        view(R.id.tv_publish).performClick()
        // Publish closes the recipe sheet after calling its listener.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val food = FineFoodCommentDialog()
        food.adapter.setList(listOf(FineFoodData(nickname = "小王", content = "太辣")))
        food.showCommentDialog(activity, object : FineFoodCommentDialog.OnCommentPublishListener {
            override fun onPublish() { events += "food" }
        })
        assertEquals("太辣", firstRowText())
        view(R.id.tv_publish).performClick()
        // Each sheet called its own listener once, in the order published.
        assertEquals(listOf("recipe", "food"), events)
    }
}
