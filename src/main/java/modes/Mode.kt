/*
 * Base mode that by default reports back as unhandled and does nothing on entry.
 */
package modes

abstract class Mode : ActionBase() {
    open fun isBackHandled(): Boolean = false

    open fun onEnter() {}
}
