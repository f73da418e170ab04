/*
 * Toggles the category at the drag helper's current dragPosition through the settings view model.
 * The view model ignores a position of -1.
 */
package ai.syrania.browser.android.ui.homefeed.category

internal class CategorySettingSaveAction(
    private val fragment: CategorySettingFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.settingsViewModel.toggleCategory(fragment.dragHelper.dragPosition)
    }
}
