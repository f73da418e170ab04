/*
 * Returns a copy of the shortcuts state whose rowsColumns is replaced by the pair given to the
 * constructor.
 */
package ai.syrania.browser.android.ui.homefeed

class ShortcutCountsUpdater(private val shortcutCounts: Pair<Int, Int>) :
    Function1<HomeShortcutsState, HomeShortcutsState> {

    override fun invoke(state: HomeShortcutsState): HomeShortcutsState =
        state.copy(rowsColumns = shortcutCounts)

}
