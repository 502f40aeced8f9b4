/*
 * Wraps ARouter and plain Intents behind static entry points that Java can call. Each
 * path-and-value variant goes through extra, which packs one value under a single shared key, and
 * then through navigate(path, bundle). The Class-based starters build an explicit Intent instead
 * and add the same kind of bundle.
 */
package app.sound

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens pages by route path, or by class; a value handed on goes under the extra "obj".
 */
object ARouterHelper {
    private const val EXTRA = "obj"

    @JvmStatic
    fun navigate(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    @JvmStatic
    fun navigate(path: String, bundle: Bundle?) {
        ARouter.getInstance().build(path).with(bundle).navigation()
    }

    /** The route's target: a fragment or service instance, or null for an activity. */
    @JvmStatic
    fun navigation(path: String): Any? = ARouter.getInstance().build(path).navigation()

    /** A value handed on as the extra "obj". */
    @JvmStatic
    fun navigate(path: String, value: Any?) = navigate(path, extra(value))

    /**
     * Same as navigate(path, value); this alias and the next one differ from it only in name.
     */
    @JvmStatic
    fun navigateWithExtra(path: String, value: Any?) = navigate(path, extra(value))

    @JvmStatic
    fun navigateWithArg(path: String, value: Any?) = navigate(path, extra(value))

    @JvmStatic
    fun navigateWithIndex(path: String, index: Int) = navigate(path, extra(index))

    @JvmStatic
    fun navigateWithTitle(path: String, title: String) = navigate(path, extra(title))

    /**
     * No new-task flag is added, so the context is expected to be an Activity.
     */
    @JvmStatic
    fun startActivity(context: Context, clazz: Class<*>) = context.startActivity(Intent(context, clazz))

    @JvmStatic
    fun open(context: Context, clazz: Class<*>) = startActivity(context, clazz)

    @JvmStatic
    fun startActivityWithIndex(context: Context, clazz: Class<*>, index: Int) =
        context.startActivity(Intent(context, clazz).putExtras(extra(index)))

    @JvmStatic
    fun startActivityWithTitle(context: Context, clazz: Class<*>, title: String) =
        context.startActivity(Intent(context, clazz).putExtras(extra(title)))

    /**
     * Int and String are matched before Serializable. Any other type, or null, leaves the bundle
     * empty, so the target finds no obj extra.
     */
    private fun extra(value: Any?) = Bundle().apply {
        when (value) {
            is Int -> putInt(EXTRA, value)
            is String -> putString(EXTRA, value)
            is Serializable -> putSerializable(EXTRA, value)
        }
    }
}
