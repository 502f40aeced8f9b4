package app.video.tip

import app.prefs.SpUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in SharedPreferences under key, reading defaultValue until something is stored. */
fun <T> sp(key: String, defaultValue: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = SpUtils.getInstance().get(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = SpUtils.getInstance().put(key, value)
}
