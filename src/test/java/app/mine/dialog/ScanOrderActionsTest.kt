/*
 * Checks the scan order action sheet against LocalBackend. Setup signs a device in, creates a real
 * order of type 6 on the server, and keeps its id in order. The sheet's edit entry opens a form
 * that refuses an empty title with a toast and otherwise renames the order on the server. Delete
 * removes the order, and cancel only closes the sheet. The test registers itself on EventBus to
 * collect the codes of posted EventMessages, and stop must unregister it so later tests stop
 * receiving them.
 */
package app.mine.dialog

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.core.frame.base.event.EventMessage
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.frame.api.dto.ScanCreateOrderReq
import com.zaltavia.module_mine.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import server.ScanRoutes

/** A scan order's action sheet renames and deletes the order on the server. */
@RunWith(RobolectricTestRunner::class)
class ScanOrderActionsTest {
    private lateinit var activity: FragmentActivity
    private lateinit var order: ScanOrderData.Data
    private val events = mutableListOf<Int>()

    /**
     * EventBus calls this for each EventMessage posted while the test is registered.
     */
    @Subscribe
    fun onEvent(message: EventMessage<Any>) {
        events += message.code
    }

    /**
     * Builds a request the way the service expects: JSON from getParams, an MD5 of that JSON with
     * its length added, and a JSON body. For example, {"a":1} has length 7, so the MD5 is taken of
     * {"a":1}7. blockingFirst waits for the first response.
     */
    private fun <T> call(req: Any, service: (String, RequestBody) -> io.reactivex.Observable<T>): T {
        val json = RetrofitManager.getInstance().getParams(req)
        return service(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)).blockingFirst()
    }

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        LocalBackend.signInDevice()
        val api = RetrofitManager.getInstance().commonService
        order = ScanOrderData.Data().apply {
            // The order's id comes from the server's create answer. The local copy is given the
            // same type 6.
            id = call(ScanCreateOrderReq(6), api::createOrderSmw).data.busData.order_id
            type = 6
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(this)

    private fun view(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!

    @Test
    fun renameReachesTheOrderAndDeleteRemovesIt() {
        ScanOrderSheet.show(activity, order)
        assertEquals(View.VISIBLE, view(R.id.tv_send).visibility)
        view(R.id.tv_edit).performClick()
        val form = ShadowDialog.getLatestDialog()
        // An empty title is refused with a toast, and the form stays open.
        view(R.id.tv_confirm).performClick()
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast().toString())
        (view(R.id.et) as EditText).setText("发票")
        view(R.id.tv_confirm).performClick()
        // The form closes once the server has answered, and then the title stored on the server is
        // read back.
        LocalBackend.waitFor("the rename") { !form.isShowing }
        assertEquals("发票", ScanRoutes.order(order.id).title)

        ScanOrderSheet.show(activity, order)
        val sheet = ShadowDialog.getLatestDialog()
        // Delete closes the sheet after the server call, and the server no longer holds the order.
        view(R.id.tv_delete).performClick()
        LocalBackend.waitFor("the delete") { !sheet.isShowing }
        assertNull(ScanRoutes.order(order.id))
        // The rename and the delete each posted code 15001; cancel, checked next, posts nothing
        // before this point.
        assertEquals(listOf(15001, 15001), events)
        ScanOrderSheet.show(activity, order)
        view(R.id.tv_cancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
