/*
 * Handles a tap on one bookmark. In edit mode it toggles that bookmark's selection through the
 * fragment's view model. Otherwise it hands the bookmark URL to the fragment and then closes.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState

class BookmarkTapAction(
    private val state: ShortcutsViewState,
    private val fragment: ShortcutsFragment,
    private val entity: BookmarkEntity
) : () -> Unit {
    override fun invoke() {
        if (state.editMode)
            fragment.viewModel.setState(ToggleSelectionState(entity.id))
        else {
            // The URL is passed on before prepareToClose and the back callback run. A null
            // callback is simply skipped.
            fragment.onQueryChanged?.invoke(entity.url)
            fragment.prepareToClose()
            fragment.onBackCallback?.invoke()
        }
    }
}
