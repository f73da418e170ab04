/*
 * Forwards a move request, given as two category id strings, to the settings view model's
 * moveCategory.
 */
package ai.syrania.browser.android.ui.homefeed.category

class CategorySettingMoveAction(
    private val fragment: CategorySettingFragment,
) : (String, String) -> Unit {

    override fun invoke(from: String, to: String) {
        fragment.settingsViewModel.moveCategory(from, to)
    }
}
