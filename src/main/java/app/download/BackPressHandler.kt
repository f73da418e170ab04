/*
 * Declares a single back-press callback that returns a Boolean to its caller.
 */
package app.download

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
