/*
 * A single-method interface, so a Kotlin lambda can implement run.
 */
package app.listeners

fun interface  StateListener {
    fun run()
}
