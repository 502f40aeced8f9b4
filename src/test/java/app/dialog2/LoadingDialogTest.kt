/*
 * Checks LoadingDialog's static show and dismiss pair, whose currently shown dialog is held in
 * loadingDialog.
 */
package app.dialog2

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @Test
    fun theSpinnerShowsUntilDismissed() {
        // Dismissing first means the test starts with no spinner open, so the field is read only
        // after this test's own show.
        LoadingDialog.dismiss()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoadingDialog.show(activity)
        val dialog = LoadingDialog.loadingDialog!!
        assertTrue(dialog.isShowing)
        LoadingDialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
