/*
 * Declares a single dismiss callback for internal components that can be closed.
 */
package app.download

internal interface Dismissable {
    fun dismiss()
}
