package app.feed2

import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelTouchCallback
import kotlin.math.abs

/**
 * Drag & drop callback for [CarouselRecyclerView]. Notifies the carousel's listeners
 * and pages the carousel when an item is dragged far enough past its edge.
 */
class CarouselTouchCallback(
        private val carousel: CarouselRecyclerView,
        controller: EpoxyController,
        modelClass: Class<EpoxyModel<*>>
) : EpoxyModelTouchCallback<EpoxyModel<*>>(controller, modelClass) {
    /**
     * Return true to enable dragging for this item. Or false to disable dragging.
     */
    override fun isTouchableModel(model: EpoxyModel<*>): Boolean {
        // Only HomeShortcutModel models marked draggable can be picked up; every other model stays
        // fixed.
        return model is HomeShortcutModel && model.draggable
    }

    /**
     * Starts far in the past so the one-second paging throttle never blocks the first page turn.
     */
    private var lastSwipeTime: Long = -100

    override fun onDragReleased(model: EpoxyModel<*>?, itemView: View?) {
        carousel.onDragRelease?.listener?.invoke()
        // Cancels any page animation still running so it cannot move the carousel after the item
        // is dropped.
        carousel.pageSnapHelper.apply {
            animator?.apply {
                removeAllUpdateListeners()
                cancel()
            }
            animator = null
        }
        // A drop after at least one move posts mode 0, a drop with no move posts mode 1.
        if (carousel.pendingPage >= 0) {
            carousel.postOnAnimation(CarouselPositionUpdater(carousel, 0))
        } else {
            carousel.postOnAnimation(CarouselPositionUpdater(carousel, 1))
        }
    }

    override fun onDragStarted(model: EpoxyModel<*>?, itemView: View?, adapterPosition: Int) {
        lastSwipeTime = System.currentTimeMillis()
        // Cleared on every drag start so a position from an earlier drag is never reused.
        carousel.pendingPage = -1
        carousel.onDragStart?.listener?.invoke(adapterPosition)
    }

    override fun onModelMoved(fromPosition: Int, toPosition: Int, movedObject: EpoxyModel<*>?, itemView: View?) {
        carousel.onModelMoved?.listener?.invoke(fromPosition, toPosition)
        carousel.pendingPage = toPosition
    }

    /**
     * Allows dragging in every direction and no swiping.
     */
    override fun getMovementFlagsForModel(model: EpoxyModel<*>?, adapterPosition: Int): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.LEFT or
                        ItemTouchHelper.RIGHT or
                        ItemTouchHelper.UP or
                        ItemTouchHelper.DOWN,
                0)
    }

    // Pages the carousel, at most once a second, when the dragged item is at least 0.45 of its
    // size out of bounds, instead of scrolling it.
    override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, totalSize: Int, msSinceStartScroll: Long): Int {
        // For example, with a 200 px item, paging starts only once 90 px or more are outside the
        // bounds.
        if (abs(viewSizeOutOfBounds) < viewSize * 0.45f) return 0
        val currentTimeMillis = System.currentTimeMillis()
        // Returning 0 here also stops the default edge autoscroll, so only whole-page turns move
        // the carousel.
        if (currentTimeMillis - lastSwipeTime <= 1000) return 0
        lastSwipeTime = currentTimeMillis

        val newScrollX = super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll)

        // Any other layout manager falls back to the default scroll distance.
        val adapterPosition = carousel.layoutManager as? CarouselGridLayoutManager ?: return newScrollX

        val minAdapterPosition = adapterPosition.getCurrentPage()

        // Only the sign of the default scroll is used, to choose the next or previous page.
        val targetPageIndex = if (newScrollX > 0) minAdapterPosition + 1 else minAdapterPosition - 1

        carousel.pageSnapHelper.animateToPage(targetPageIndex)

        // Let the snap helper handle the positioning of the final settle into place on a page.
        return 0
    }
}
