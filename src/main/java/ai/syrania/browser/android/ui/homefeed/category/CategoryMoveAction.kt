package ai.syrania.browser.android.ui.homefeed.category

/**
 * CategoryMoveAction
 *
 * Moves a category from one position to another when drag-and-drop occurs.
 *
 * @param movingItemId The ID of the item being moved (converted hashCode as string).
 * @param shiftingItemId The ID of the item to shift (converted hashCode as string).
 * @param viewModel The view model whose state is updated.
 */
class CategoryMoveAction(
    private val movingItemId: String,
    private val shiftingItemId: String,
    private val viewModel: CategorySettingsViewModel,
) : Function1<CategorySettingState, Unit> {
    /**
     * Items are matched on hashCode text, so two equal categories resolve to the first one.
     */
    override fun invoke(state: CategorySettingState) {

        // Get all current categories
        val categories = state.categories

        // Find the category matching the moving item ID
        val movingItem = categories.find { it.hashCode().toString() == movingItemId }

        // Find the category matching the shifting item ID
        val shiftingItem = categories.find { it.hashCode().toString() == shiftingItemId }

        // If both items exist, move the moving item to the position of the shifting item
        if (movingItem != null && shiftingItem != null) {
            // The index is taken before removal. Moving forward, for example from 1 to target
            // index 3, places the item at 3 after the list has shifted left.
            val index = state.categories.indexOf(shiftingItem)
            // Unknown ids leave the state unchanged.
            viewModel.setState(CategoryReorderAction(movingItem, index))
        }
    }
}
