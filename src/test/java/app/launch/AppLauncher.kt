package app.launch

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.game.base.service.provider.ModuleProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.zaltavia.core.main.MainActivity
import com.zaltavia.core.main.SplashActivity
import com.zaltavia.view.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.LocalBackend
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric against the stand-in server and prints each screen it reaches:
 * from SplashActivity, agreeing to the privacy dialog and signing in with WeChat as a person would.
 * A route path runs that start too, so its screen has the signed-in user: a fragment route (or the
 * service that gives one) is put first in the server's navigation config before the start, so it
 * shows as the main screen's first tab; an activity route opens through the router from the main
 * screen. An activity class opens alone. Run by main(), not by surefire.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun run() {
        LocalBackend.pointAppAtIt()
        // Robolectric's media player plays what it is told of: each sound the app plays lasts ten
        // minutes, longer than a run, since its looping player doubles its events at every wrap.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val target = System.getProperty("launch.target")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var route: String? = null
        if (target != null && target.startsWith("/")) {
            // Asks the router what the path is, keeping an activity's Intent from starting yet.
            var intent: Intent? = null
            val probe = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
                override fun startActivity(i: Intent) { intent = i }
            }
            when (val page = ARouter.getInstance().build(target).navigation(probe)) {
                is Fragment, is ModuleProvider -> LocalBackend.server.navigation.apply {
                    val rest = toList()
                    while (size() > 0) remove(0)
                    add(JsonObject().apply { addProperty("master_id", 0); addProperty("title", target.substringAfterLast('/')); addProperty("path", target) })
                    rest.forEach { add(it) }
                }
                null -> if (intent != null) route = target else println("No route: $target")
                else -> println("Route $target gives ${page.javaClass.name}")
            }
        }
        var activity: Activity? = if (target == null || target.startsWith("/")) {
            Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        } else {
            open(Intent().setClassName(RuntimeEnvironment.getApplication(), target))
        }
        val seen = mutableSetOf<String>()
        while (activity != null && seen.add(activity.javaClass.name)) {
            print(activity)
            act(activity)
            if (activity is MainActivity && route != null) {
                println("  (opening $route through the router)")
                ARouter.getInstance().build(route).navigation(activity)
                route = null
                seen.retainAll(setOf(activity.javaClass.name))
            }
            var next: Intent? = null
            for (second in 0 until 15) {
                if (next != null) break
                LocalBackend.waitFor("the main thread") { true }
                Thread.sleep(200)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                next = app.nextStartedActivity
            }
            activity = next?.let { open(it) }
        }
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** What a person does on the start's screens: agree to the privacy dialog, sign in. */
    private fun act(activity: Activity) {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing && dialog.findViewById<View>(R.id.tv_agree) != null) {
            dialog.findViewById<CheckBox>(R.id.cb).isChecked = true
            dialog.findViewById<View>(R.id.tv_agree).performClick()
            println("  (agreed to the privacy dialog)")
        }
        if (activity.findViewById<View>(R.id.iv_login_btn) != null) {
            activity.findViewById<CheckBox>(R.id.cb).isChecked = true
            activity.findViewById<View>(R.id.iv_login_btn).performClick()
            println("  (signed in with WeChat)")
        }
    }

    private fun print(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== Screen: ${activity.javaClass.name}")
        printViews(activity.window.decorView, "  ")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing && dialog.ownerActivity == activity) {
            println("  == Dialog")
            printViews(dialog.window!!.decorView, "    ")
        }
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), indent)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { System.setProperty("launch.target", it) }
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
