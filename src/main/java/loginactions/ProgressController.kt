/*
 * Looked up from the login fragment to show or hide the loading indicator.
 */
package loginactions

interface ProgressController {
    fun setProgressVisible(value: Boolean)
}
