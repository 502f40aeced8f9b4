/*
 * Shows part-time list adapters one at a time in a bare activity and reads their rows. The comment
 * and hot adapters fill in missing counts when a row binds; the test checks the ranges and that
 * the values are written back into the items. The answer adapter shows up to three pictures.
 */
package com.zaltavia.module_part_time

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.adapter.Part_Time_CommentAdapter
import com.zaltavia.module_part_time.adapter.Part_Time_HomeHotAdapter
import com.zaltavia.module_part_time.adapter.Part_Time_Q_A_Adapter
import com.zaltavia.module_part_time.data.Ans
import com.zaltavia.module_part_time.data.CommentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The part-time feed rows whose list screens are not in the code, each list shown on its own. */
@RunWith(RobolectricTestRunner::class)
class PartTimeRowsTest {
    /**
     * Each call builds its own activity, sets the list as content and forces a full-screen layout
     * so every visible row is bound before returning.
     */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Finds a child view in the row at a position; !! fails if that row was not laid out.
     */
    private fun RecyclerView.view(position: Int, id: Int): View = findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    @Test
    fun missingCountsAreMadeOnceAndKept() {
        val comment = CommentData().apply { name = "李四" }
        val hot = TaoJianZhi().apply { title = "周末兼职"; zan = "5" }
        // Binding the comment row fills the missing like count and text; the item keeps them, and
        // the given name is left as set.
        show(Part_Time_CommentAdapter(mutableListOf(comment)))
        val list = show(Part_Time_HomeHotAdapter(mutableListOf(hot)))
        assertEquals("李四", comment.name)
        assertTrue(comment.zan.toInt() in 100..1000 && comment.desc.isNotEmpty())
        assertTrue(hot.comment.toInt() in 10..150)
        // The label joins the item's zan and the comment count made at binding, e.g. zan 5 and 42
        // comments give 5赞同 · 42评论.
        assertEquals("5赞同 · ${hot.comment}评论", (list.view(0, R.id.item_desc) as TextView).text.toString())
    }

    @Test
    fun anAnswerShowsAsManyPicturesAsItHasUpToThree() {
        // Builds an answer with the given number of pictures and fixed text fields, so only the
        // picture count differs between rows.
        fun answer(pictures: Int) = Ans().apply {
            user = Ans.User().apply { uname = "答主" }
            create_time = 0; content = "<p>可以</p>"; read_count = "10"; digg_count = "2"; comment_count = "1"
            thumb_image_list = List(pictures) { Ans.Image().apply { url = "p$it.png" } }
        }
        val list = show(Part_Time_Q_A_Adapter(mutableListOf(answer(0), answer(2), answer(5))))
        val shown = { p: Int -> listOf(R.id.img1, R.id.img2, R.id.img3).count { list.view(p, it).visibility == View.VISIBLE } }
        // Answers with 0, 2 and 5 pictures show 0, 2 and 3: the row has three image slots, and
        // extra pictures are not shown.
        assertEquals(listOf(0, 2, 3), listOf(shown(0), shown(1), shown(2)))
        // The content's HTML tags are stripped when shown; trim removes spacing left around the
        // text.
        assertEquals("可以", (list.view(0, R.id.item_content) as TextView).text.toString().trim())
    }
}
