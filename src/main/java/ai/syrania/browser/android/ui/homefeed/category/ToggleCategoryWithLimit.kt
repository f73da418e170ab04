/*
 * Flips the onOff flag of the category at position, guarded by a minimum of three enabled
 * categories. An allowed toggle replaces that item in a copied list and sets selectable true; a
 * refused one sets selectable false and sends a typed analytics event keyed toast_min3.
 */
package ai.syrania.browser.android.ui.homefeed.category

import analytics2.AnalyticsEvents
import analytics2.EventKey

internal class ToggleCategoryWithLimit(
    private val position: Int,
    private val settingsViewModel: CategorySettingsViewModel,
) : (CategorySettingState) -> Unit {
    override fun invoke(state: CategorySettingState) {
        // position must be a valid index into categories, or this lookup throws.
        val item = state.categories[position]
        val wasOn = item.onOff
        // E.g. with four enabled, any of them can be turned off; with exactly three, only disabled
        // ones can be switched on.
        val selected = state.categories.filter { it.onOff }
        // Turning off one of the last three enabled categories is refused
        if (selected.size != 3 || !wasOn) {
            settingsViewModel.dispatch {
                val mutableCategories = categories.toMutableList()
                val newItem = mutableCategories[position].copy(
                    onOff = !mutableCategories[position].onOff
                )
                // removeAt followed by add at the same index swaps the item in place, keeping
                // every other category's order.
                mutableCategories.removeAt(position)
                mutableCategories.add(position, newItem)
                copy(categories = mutableCategories, selectable = true)
            }
        } else {
            settingsViewModel.dispatch {
                copy(selectable = false)
            }
            AnalyticsEvents.Events.factory.createTypedEvent(
                48,
                EventKey.toast_min3,
            ).send()
        }
    }
}
