/*
 * Opens ContentDetailsActivity before each test with a joke Item passed as the "obj" extra, then
 * checks the detail screen. The tests cover the content header and comments loaded from the
 * backend to match the item's comment count. They also cover like and dislike marks that take each
 * other back, and the publish button's handling of an empty and a written comment.
 */
package com.zaltavia.module_joke

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_joke.adapter.ContentDetailsAdapter
import com.zaltavia.module_joke.data.Item
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class ContentDetailsTest {
    private lateinit var page: ContentDetailsActivity

    @Before
    fun open() {
        LocalBackend.pointAppAtIt()
        // The counts are strings: zan "10" and cai "2" are the starting numbers the tap tests
        // count from, and comment "4" is the number of comments the first test waits for.
        val joke = Item().apply { content = "今天的笑话"; zan = "10"; cai = "2"; comment = "4"; format = "word" }
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity::class.java).putExtra("obj", joke)
        page = Robolectric.buildActivity(ContentDetailsActivity::class.java, intent).setup().get()
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun detailShowsTheJokeAndAsManySampledCommentsAsItsCount() {
        assertEquals("今天的笑话", text(R.id.header_content))
        val adapter = page.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as ContentDetailsAdapter
        LocalBackend.waitFor("the comments") { adapter.data.size == 4 }
        // A comment's like mark adds one, a second tap takes it back.
        val likes = adapter.data[0].zan.toInt()
        // Calls the adapter's child-click listener directly for position 0, as a tap on that row's
        // like mark would.
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter, page.findViewById(R.id.mRecyclerView), 0)
        assertEquals(likes + 1, adapter.data[0].zan.toInt())
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter, page.findViewById(R.id.mRecyclerView), 0)
        assertEquals(likes, adapter.data[0].zan.toInt())
    }

    @Test
    fun likeAndDislikeTakeEachOtherBack() {
        page.findViewById<ImageView>(R.id.img_zan).performClick()
        // One like tap takes zan from 10 to 11 and swaps the icon to the "on" image.
        assertEquals("11", text(R.id.tv_zan))
        assertEquals(R.mipmap.joke_icon_zan_on, shadowOf(page.findViewById<ImageView>(R.id.img_zan).drawable).createdFromResId)
        page.findViewById<TextView>(R.id.tv_cai).performClick()
        assertEquals("3", text(R.id.tv_cai))
        // Disliking while liked raises cai from 2 to 3 and takes the like back, so zan returns to
        // 10.
        assertEquals("10", text(R.id.tv_zan))
        page.findViewById<TextView>(R.id.tv_cai).performClick()
        // A second dislike tap takes it back, from 3 to 2.
        assertEquals("2", text(R.id.tv_cai))
    }

    @Test
    fun anEmptyCommentIsRefusedAndAWrittenOneGoesToReview() {
        page.findViewById<TextView>(R.id.btnPublish).performClick()
        // Publishing with the input empty is refused with a prompt toast.
        assertEquals("喜欢就留下你的评论！", ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.etSearch).setText("好笑")
        page.findViewById<TextView>(R.id.btnPublish).performClick()
        assertEquals("评论审核中...", ShadowToast.getTextOfLatestToast())
        // A written comment gets the review toast, and the input is cleared afterwards.
        assertEquals("", text(R.id.etSearch))
    }
}
