/*
 * Checks that every public field of PrefKeys is a distinct String key and that SpUtils stores a
 * separate value under each one.
 */
package app.prefs

import app.text.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefKeysTest {
    @Test
    fun everyKeyNamesItsOwnStoredValue() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // Reads every public field's static value; a field that does not hold a String fails the
        // cast.
        val keys = PrefKeys::class.java.fields.map { it.get(null) as String }
        assertEquals("two constants name one key", keys.size, keys.toSet().size)
        keys.forEachIndexed { i, key -> SpUtils.getInstance().put(key, i) }
        // Each key is given its index and read back, so two keys sharing one stored value would
        // return a later index.
        keys.forEachIndexed { i, key -> assertEquals(i, SpUtils.getInstance().get(key, -1)) }
    }
}
