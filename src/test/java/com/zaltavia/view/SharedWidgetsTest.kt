/*
 * Drives the app's shared dialogs and views inside one Robolectric activity and checks what each
 * one hands back to its caller. Every test shows or attaches a widget, runs the main looper with
 * idle() so that posted work and fragment transactions complete, then acts through real clicks,
 * touch events or layout passes. It asserts on listeners, toasts, visibility or view sizes. The
 * photo sheet test plays both activity-result round trips out by hand, and the pull-zoom test runs
 * measure and layout between touch events so that size changes become visible.
 */
package com.zaltavia.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.prefs.SpUtils
import app.text.DensityUtils
import app.text.ScreenUtils
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import com.zaltavia.view.dialog.SendPhoneDialogFragment
import com.zaltavia.view.dialog.SendWechatDialogFragment
import com.zaltavia.view.floatView.MenuDetailActivityFloatViewLinkerLeft1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SharedWidgetsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * nothing shown in one test is left over in the next.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs the tasks queued on the main looper, so a dialog fragment's show transaction and other
     * posted work have happened before the test looks for their views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePhotoSheetReturnsTheCameraFileOrTheAlbumPick() {
        val sheet = PhotoSelectDialog.getInstance()
        val picked = mutableListOf<String>()
        // Collects every path the sheet reports, in order, across both rounds below.
        sheet.setListener { picked += it }
        sheet.showDialog(activity.supportFragmentManager)
        idle()
        sheet.dialog!!.findViewById<Button>(R.id.btn_take_photo).performClick()
        // The camera button starts the picker's camera activity for a result. The test builds that
        // activity from the same Intent so that it in turn starts the system capture Intent, then
        // feeds the results back by hand: first to the camera activity, then its resultCode and
        // data to the test activity, as returning would.
        val toCamera = shadowOf(activity).nextStartedActivityForResult.intent
        val camera = Robolectric.buildActivity(PictureSelectorCameraEmptyActivity::class.java, toCamera).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // This is the output path the picker was told to use. Writing bytes there plays the camera
        // having saved a picture, since the capture result carries no data Intent.
        val photo = File(toCamera.getStringExtra(PictureSelectorCameraEmptyActivity.EXTRA_OUTPUT_PATH)!!)
        photo.writeBytes(byteArrayOf(1, 2, 3))
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null)
        shadowOf(activity).receiveResult(toCamera, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        idle()
        assertEquals(listOf(photo.absolutePath), picked)
        // After a pick the sheet is expected to have dismissed itself, so no fragment is left
        // under its class-name tag.
        assertNull(activity.supportFragmentManager.findFragmentByTag(PhotoSelectDialog::class.java.canonicalName))

        // Showing the same instance again checks that it can reopen after dismissing itself.
        sheet.showDialog(activity.supportFragmentManager)
        idle()
        sheet.dialog!!.findViewById<Button>(R.id.btn_select_photo).performClick()
        val toAlbum = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, toAlbum.action)
        val albumPhoto = File(activity.filesDir, "album.jpg")
        // The album answers with a file: Uri whose file is never written; the sheet is expected to
        // report that Uri's path, appended after the camera photo's path.
        shadowOf(activity).receiveResult(toAlbum, Activity.RESULT_OK, Intent().setData(Uri.fromFile(albumPhoto)))
        idle()
        assertEquals(listOf(photo.absolutePath, albumPhoto.absolutePath), picked)
    }

    @Test
    fun theQuickInputDialogsHandOnWhatWasTypedAndRefuseAnEmptyField() {
        // The stored phone number is expected to prefill the field, as the next assertion checks.
        SpUtils.getInstance("user_data_file").put("phone", "13800000000")
        val phone = SendPhoneDialogFragment.newInstance()
        var confirmed: String? = null
        phone.setListener { _, s -> confirmed = s }
        phone.showDialog(activity.supportFragmentManager)
        idle()
        val field = phone.dialog!!.findViewById<EditText>(R.id.et_input)
        assertEquals("13800000000", field.text.toString())
        // Replacing the text before confirming shows that what was typed, not the stored value, is
        // handed on, and that confirming closes the dialog and removes its tagged fragment.
        field.setText("13900000000")
        phone.dialog!!.findViewById<Button>(R.id.btn_common_dialog_right).performClick()
        idle()
        assertEquals("13900000000", confirmed)
        assertFalse(phone.isShowing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SendPhoneDialogFragment"))

        val wechat = SendWechatDialogFragment.newInstance()
        var wechatConfirmed = false
        wechat.setListener { _, _ -> wechatConfirmed = true }
        wechat.showDialog(activity.supportFragmentManager)
        idle()
        // The WeChat field is left empty. Confirming must not call the listener, must show the
        // prompt toast and must keep the dialog open.
        wechat.dialog!!.findViewById<Button>(R.id.btn_common_dialog_right).performClick()
        idle()
        assertFalse(wechatConfirmed)
        assertEquals("请输入wx_wwx_x号", ShadowToast.getTextOfLatestToast())
        assertTrue(wechat.dialog!!.isShowing)
    }

    @Test
    fun theMenuDetailIconFollowsTheActivityClassAlone() {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The linker is expected to add its icon as the last child of the content frame once
        // idle() has run the addition.
        val linker = MenuDetailActivityFloatViewLinkerLeft1.getOrCreate(activity)
        idle()
        val icon = content.getChildAt(content.childCount - 1)
        linker.setActivityClass(FragmentActivity::class.java)
        // Calling onGlobalLayout directly plays a layout pass. The icon shows while the set class
        // is the running activity's own class and hides for AppCompatActivity, a class this
        // activity is not an instance of.
        linker.onGlobalLayout()
        assertEquals(View.VISIBLE, icon.visibility)
        linker.setActivityClass(AppCompatActivity::class.java)
        linker.onGlobalLayout()
        assertEquals(View.GONE, icon.visibility)
    }

    @Test
    fun theRotatingProgressDialogShowsItsPercentage() {
        val progress = RotateProgressDialog()
        progress.show(activity.supportFragmentManager, "progress")
        idle()
        // The label is expected to change at once, with no idle() in between.
        progress.setProgressPercent(42)
        assertEquals("42%", progress.dialog!!.findViewById<TextView>(R.id.txt_progress).text.toString())
        // Back is sent to the dialog itself; it stays showing, so back can't close the progress.
        // dismiss() then removes it by hand.
        progress.dialog!!.onBackPressed()
        assertTrue(progress.dialog!!.isShowing)
        progress.dismiss()
    }

    @Test
    fun theRefreshLayoutTellsItsOwnListenersOfARefreshAndALoad() {
        val heard = mutableListOf<String>()
        // A factory lambda: each call builds a new layout with both listeners. The refresh and the
        // load-more therefore go to two separate instances, and heard shows that each one tells
        // its own listener.
        val layout = { CjyyRefreshLayout(activity, null).apply {
            setOnRefreshListener(CjyyRefreshLayout.OnRefreshListener { heard += "refresh" })
            setOnLoadMoreListener(CjyyRefreshLayout.OnLoadMoreListener2 { heard += "more" })
        } }
        layout().setRefreshing(true)
        layout().setLoadMore(true)
        // The looper runs before the check, so callbacks that arrive through posted work are
        // counted too.
        idle()
        assertEquals(listOf("refresh", "more"), heard)
    }

    @Test
    fun thePulledListEnlargesItsHeaderImageAndSpringsBack() {
        val list = PullZoomRecyclerView(activity)
        val header = ConstraintLayout(activity)
        // The header carries the ids the list looks up: img_title for the image that zooms and
        // view_header for a 100px-high view. The image starts with 0x0 params and is expected to
        // be resized by the list.
        val image = ImageView(activity).apply { id = R.id.img_title }
        header.addView(image, ConstraintLayout.LayoutParams(0, 0))
        header.addView(View(activity).apply { id = R.id.view_header }, ConstraintLayout.LayoutParams(-1, 100))
        header.layoutParams = RecyclerView.LayoutParams(-1, -2)
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        list.setLayoutManager(layoutManager)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(header) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 1
        }
        list.bindHeaderView(header, layoutManager)
        val width = ScreenUtils.getScreenWidth()
        val restHeight = DensityUtils.dp2px(360f)
        // Measuring with an exact screen width and a 4000px height keeps every pass repeatable. It
        // is rerun after each touch so that the new header size is laid out before it is read.
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, width, 4000)
        }
        layOut()
        // At rest the image is expected to be 360dp high, though its params asked for 0.
        assertEquals(restHeight, image.height)
        val t = SystemClock.uptimeMillis()
        // All events share one down time and event time, with meta state 0; only the action and y
        // change.
        fun touch(action: Int, y: Float) = list.onTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        // DOWN and then a MOVE at the same y set the starting point. The following MOVE pulls
        // 500px down and must be consumed.
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 10f)
        layOut()
        assertTrue(touch(MotionEvent.ACTION_MOVE, 510f))
        layOut()
        // For that 500px pull the test expects the image to grow by 40px in both height and width,
        // from 360dp by screen width.
        assertEquals(restHeight + 40, image.height)
        assertEquals(width + 40, image.width)
        touch(MotionEvent.ACTION_UP, 510f)
        // Advancing the looper clock by 300ms lets the spring-back that starts on UP run to its
        // end. The image is then expected back at its rest size.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        layOut()
        assertEquals(restHeight, image.height)
        assertEquals(width, image.width)
    }
}
