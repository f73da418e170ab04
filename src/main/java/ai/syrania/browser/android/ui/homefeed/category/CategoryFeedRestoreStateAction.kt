/*
 * Restores the saved state of the category feed's RecyclerView from a Bundle. The parcelable is
 * read under the key given by the view model's errorKey.
 */
package ai.syrania.browser.android.ui.homefeed.category

import android.os.Bundle

internal class CategoryFeedRestoreStateAction(
    private val fragment: CategoryFeedFragment,
    private val bundle: Bundle,
) : () -> Unit {

    override fun invoke() {
        fragment.binding.recyclerView.onRestoreInstanceState(bundle.getParcelable(fragment.viewModel.errorKey))
    }
}
