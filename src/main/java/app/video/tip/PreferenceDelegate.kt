package app.video.tip

import app.prefs.SpUtils
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under the key that key() names, of type clazz, reading
 * defaultValue until something is stored.
 */
class PreferenceDelegate(private val key: () -> String, private val clazz: Class<*>, private val defaultValue: Any?) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = clazz.cast(SpUtils.getInstance().get(key(), defaultValue)) as T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) = SpUtils.getInstance().put(key(), value)
}
