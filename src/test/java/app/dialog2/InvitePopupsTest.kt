/*
 * Exercises the invitation-code popups and the share sheets through their static show calls,
 * reading the newest dialog from ShadowDialog. The binding popup fills its code field from the
 * clipboard and checks for an empty code with a toast. The share sheets forward the tapped channel
 * to their listener. Every callback appends to events, and each test checks that list in order at
 * its end.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.text.AppContextHolder
import app.text.ClipboardUtil
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Binding an inviter code and the share sheets. */
@RunWith(RobolectricTestRunner::class)
class InvitePopupsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // The context holder is set before the clipboard is used or any popup is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun shown(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    private val invitation = object : InvitationDialog.InvitationListener {
        override fun onCodeSubmit(code: String) { events += "code $code" }
        override fun onGiveUp() { events += "give up" }
        override fun close() { events += "close" }
    }

    @Test
    fun aCopiedCodeIsTakenOnlyWithItsPrefix() {
        // A clipboard text of "jm-100001" fills the field with "100001", the part after the
        // prefix.
        ClipboardUtil.copy("jm-100001")
        InvitationDialog.showInvitationDialog(activity, invitation)
        shown().let {
            assertEquals("100001", it.findViewById<EditText>(R.id.et_invitation_code).text.toString())
            it.click(R.id.tv_binding)
            // Giving up is reported to the listener and leaves the dialog closed.
            it.click(R.id.tv_give_up)
            assertFalse(it.isShowing)
        }
        // Without the prefix the clipboard text is ignored, so the field stays empty.
        ClipboardUtil.copy("100002")
        InvitationDialog.showInvitationDialog(activity, invitation)
        shown().let {
            assertEquals("", it.findViewById<EditText>(R.id.et_invitation_code).text.toString())
            it.click(R.id.tv_binding)
            // Binding with an empty field shows a toast, keeps the popup open and calls no
            // listener.
            assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast())
            assertTrue(it.isShowing)
        }
        assertEquals(listOf("code 100001", "give up"), events)
    }

    @Test
    fun aWrittenCodeGoesToTheListenerAndTheNewcomerPacketShows() {
        val dialog = WriteInvitationDialog.showWriteInvitationDialog(activity, object : WriteInvitationDialog.InvitationListener {
            override fun submitCode(code: String) { events += "code $code" }
        })
        // A typed code is handed on exactly as written, "jm" included, unlike the clipboard path.
        dialog.findViewById<EditText>(R.id.et)!!.setText("jm100003")
        dialog.findViewById<View>(R.id.fl_btn)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("code jm100003"), events)

        // The result popup shows the amount exactly as passed.
        InvitationResultDialog.showInvitationResult(activity, "0.88")
        assertEquals("0.88", shown().findViewById<TextView>(R.id.tv_amount).text.toString())
    }

    @Test
    fun shareSheetsHandOnTheChosenChannel() {
        InviteShareDialog.showInviteShare(activity, object : InviteShareDialog.ShareListener {
            override fun onShareWechat() { events += "wechat" }
            override fun onShareFace() { events += "face" }
            override fun onShareQq() { events += "qq" }
            override fun onCopy() { events += "copy" }
        })
        shown().let {
            // Tapping copy reports it and closes the sheet.
            it.click(R.id.ll_copy)
            assertFalse(it.isShowing)
        }
        // This variant hides the face channel, which leaves ll_face GONE.
        InvitationShareDialog.showInvitationShareHidingFace(activity, object : InvitationShareDialog.InvitationShareListener {
            override fun onShareWechat() { events += "wechat" }
            override fun onShareFace() { events += "face" }
            override fun onShareQq() { events += "qq" }
        })
        shown().let {
            assertEquals(View.GONE, it.findViewById<View>(R.id.ll_face).visibility)
            it.click(R.id.ll_qq)
        }
        ShareDialogHelper.showShareDialog(activity, object : ShareDialogHelper.ShareListener {
            override fun onQqShare() { events += "qq" }
            override fun onQqZoneShare() { events += "qzone" }
            override fun onShareWechat() { events += "wechat" }
            override fun onShareWeCircle() { events += "moments" }
        })
        shown().click(R.id.btn_share_qqzone)
        RecipeShareDialog.showRecipeShare(activity, object : RecipeShareDialog.RecipeShareListener {
            override fun onShareWechat() { events += "wechat" }
            override fun onShareWeCircle() { events += "moments" }
        }, 1)
        shown().let {
            // The title text is checked for the popup shown with the int argument 1.
            assertEquals("分享至", it.findViewById<TextView>(R.id.tv_title).text.toString())
            it.click(R.id.btn_share_circle)
        }
        // Each of the four sheets reported exactly one tap, in the order the sheets were shown.
        assertEquals(listOf("copy", "qq", "qzone", "moments"), events)
    }
}
