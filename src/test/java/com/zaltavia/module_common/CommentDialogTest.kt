/*
 * Opens CommentDialog on a plain AppCompatActivity against the local backend. Two comments are
 * seeded in CommentRoutes under "7/3", the two ids then passed to show(). The test waits until the
 * adapter holds both comments, checks that the loading bar is hidden and the list shows both, then
 * taps publish and expects an under-review toast and the sheet closed.
 */
package com.zaltavia.module_common

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_common.widget.CommentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.CommentRoutes
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {
    @Test
    fun sheetListsTheThreadsCommentsAndPublishOnlySaysUnderReview() {
        LocalBackend.pointAppAtIt()
        // The key joins the two ids given to show() with a slash, so "7" and "3" give "7/3".
        CommentRoutes.COMMENTS["7/3"] = mutableListOf(
            mapOf("nickname" to "小王", "content" to "好笑"), mapOf("nickname" to "小李", "content" to "一般"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CommentDialog()
        sheet.show(activity, "7", "3")
        val dialog = ShadowDialog.getLatestDialog()
        // The comments arrive from the server asynchronously, so the test waits for the adapter
        // instead of idling once.
        LocalBackend.waitFor("the comments") { sheet.commentAdapter.data.size == 2 }
        // The seeded order is kept, so the first comment's content comes first.
        assertEquals("好笑", sheet.commentAdapter.data[0].content)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.pb_loading).visibility)
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.commentRecycle).adapter!!.itemCount)

        dialog.findViewById<View>(R.id.tv_publish).performClick()
        assertEquals("评论正在审核中...", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }
}
