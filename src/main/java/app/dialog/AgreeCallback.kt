/*
 * A single-method interface, so a Kotlin lambda can implement it.
 */
package app.dialog

fun interface AgreeCallback {
    fun onAgree()
}
