/*
 * Scrolls the recycler view to the model with the given id, finding its position in a copy of the
 * adapter's current models.
 */
package app.extensions

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView

class ScrollToModelAction(
    private val controller: EpoxyController,
    private val modelId: Long,
    private val recyclerView: EpoxyRecyclerView,
) : () -> Unit {

    override fun invoke() {
        val model = controller.adapter.copyOfModels.firstOrNull { it.id() == modelId }
        val position = model?.let { controller.adapter.getModelPosition(it) }

        // When no model has that id, nothing scrolls.
        if (position != null) {
            this@ScrollToModelAction.recyclerView.smoothScrollToPosition(position)
        }
    }
}
