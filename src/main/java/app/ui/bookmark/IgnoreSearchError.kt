/*
 * Swallows errors from SearchFoldersAction's chain, so the folder list stays unchanged.
 */
package app.ui.bookmark

object IgnoreSearchError :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
