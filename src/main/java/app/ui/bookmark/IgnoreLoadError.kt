/*
 * Swallows folder-list load errors, so the picker keeps its current list.
 */
package app.ui.bookmark

object IgnoreLoadError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
