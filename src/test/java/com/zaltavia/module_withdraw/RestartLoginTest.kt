/*
 * Opens the re-login screen through its router path, with an avatar address as the argument, then
 * checks the back key and the timed exit. The looper clock moves in two steps, 1.9 s and then 0.2
 * s more, which pins the exit between those points.
 */
package com.zaltavia.module_withdraw

import android.view.KeyEvent
import app.sound.ARouterHelper
import com.zaltavia.module_withdraw.activity.RestartLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.LocalBackend
import java.util.concurrent.TimeUnit

/** The re-login notice, opened by its route with the avatar, holds the back key and moves on after 2 s. */
@RunWith(RobolectricTestRunner::class)
class RestartLoginTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun backIsBlockedAndItMovesOnAfterTwoSeconds() {
        ARouterHelper.navigateWithArg("/moduleWithdraw/RestartLoginActivity", "http://img.local/head.png")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The route must resolve to RestartLoginActivity itself.
        assertEquals(RestartLoginActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(RestartLoginActivity::class.java, intent).setup().get()

        // dispatchKeyEvent returns true when the key was consumed, and the screen stays open.
        assertTrue(screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(screen.isFinishing)
        // 1 900 ms is just short of 2 s, so the screen must still be open.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertFalse(screen.isFinishing)
        // 2 100 ms in all is past the delay, so the posted finish has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(screen.isFinishing)
    }
}
