package ai.syrania.browser.android.ui.homefeed.category

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModelTouchCallback
import com.airbnb.epoxy.EpoxyViewHolder
import app.ui.category.ButtonModel_

/**
 * CategoryDragController
 *
 * Holds the RecyclerView, Epoxy controller and ItemTouchHelper used for drag-and-drop
 * reordering of categories, together with the adapter position of the last touched item.
 */
class CategoryDragController(
) {
    /**
     * Null until the drag setup is attached to a view.
     */
    var recyclerView: RecyclerView? = null
    var epoxyController: EpoxyController? = null
    var itemTouchHelper: ItemTouchHelper? = null

    // Adapter position of the last touched item, -1 if none
    var dragPosition: Int = -1

    /**
     * Attaches drag-and-drop to [recyclerView]: touches record the item under the finger, and each
     * swap during a drag reports the two items' ids to [onSwap].
     */
    fun init(recyclerView: RecyclerView, epoxyController: EpoxyController, onSwap: (String, String) -> Unit) {
        this.recyclerView = recyclerView
        this.epoxyController = epoxyController
        val callback = CategoryDragCallback(recyclerView.context, epoxyController).apply {
            onSwapListener = onSwap
        }
        itemTouchHelper = ItemTouchHelper(callback).also { it.attachToRecyclerView(recyclerView) }
        recyclerView.addOnItemTouchListener(DragTouchListener().apply {
            itemClickListener = { position -> dragPosition = position }
        })
    }

    /** Starts dragging the last touched item; does nothing when no item was touched. */
    fun startDrag() {
        val holder = recyclerView?.findViewHolderForAdapterPosition(dragPosition) ?: return
        itemTouchHelper?.startDrag(holder)
    }
    
    /**
     * Left empty; serves as the companion instance for extension members.
     */
    companion object
    
    class DragTouchListener() : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * Callback invoked for each intercepted touch event.
         *
         * Receives the adapter position of the item under the touch, or NO_POSITION.
         */
        var itemClickListener: ((Int) -> Unit)? = null
        
        /**
         * Intercepts touch events and determines which item was touched.
         *
         * @param rv The RecyclerView receiving the touch event.
         * @param e The motion event containing touch coordinates.
         * @return Always returns false to allow normal touch handling.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Touches landing between items report NO_POSITION rather than a stale index.
            val childView = rv.findChildViewUnder(e.x, e.y)
            val position = if (childView == null) RecyclerView.NO_POSITION else rv.getChildAdapterPosition(childView)
            itemClickListener?.invoke(position)
            // Returning false lets the RecyclerView and ItemTouchHelper still receive the gesture.
            return false
        }
    }
    
    /**
     * CategoryDragCallback
     *
     * Custom ItemTouchHelper callback for drag-and-drop reordering of category items.
     * Extends EpoxyModelTouchCallback to handle only ButtonModel items.
     *
     */
    class CategoryDragCallback(
        private val context: Context,
        epoxyController: EpoxyController
    ) :
        EpoxyModelTouchCallback<ButtonModel_>(epoxyController, ButtonModel_::class.java) {
        
        /**
         * Callback invoked when two items are swapped during drag.
         *
         * Receives the source item ID and target item ID.
         */
        var onSwapListener: ((String, String) -> Unit)? = null
        
        /**
         * Defines allowed drag directions for the model.
         *
         * Currently allows UP, DOWN, LEFT, and RIGHT movement.
         *
         * @param model The model being dragged.
         * @param adapterPosition The position of the model.
         * @return Movement flags defining allowed directions.
         */
        override fun getMovementFlagsForModel(model: ButtonModel_, adapterPosition: Int): Int {
            // Drag is allowed in all four directions so items can move in a grid; swipe flags are
            // 0, so swipe-to-dismiss is off.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }
        
        /**
         * Called when an item is being moved from one position to another.
         *
         * Extracts the item IDs from source and target ViewHolders and invokes the swap listener.
         *
         * @param recyclerView The RecyclerView.
         * @param viewHolder The ViewHolder being dragged.
         * @param fromPos Initial position.
         * @param target The target ViewHolder to swap with.
         * @param toPos Final position.
         * @param x X coordinate of the current position.
         * @param y Y coordinate of the current position.
         */
        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            // The id is the model's itemId text resolved with the context, so it matches what
            // CategoryMoveAction compares against.
            val fromItemId: String? = (viewHolder as? EpoxyViewHolder)?.let {
                (it.model as? ButtonModel_)?.itemId?.toString(context)?.toString()
            }
            val toItemId: String? = (target as? EpoxyViewHolder)?.let {
                (it.model as? ButtonModel_)?.itemId?.toString(context)?.toString()
            }
            // A swap is reported only when both holders carry a ButtonModel with an id.
            if (fromItemId != null && toItemId != null) {
                onSwapListener?.invoke(fromItemId, toItemId)
            }
            // Called after the listener, so the listener sees the positions before the superclass
            // handles the move.
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        }
    }
}
