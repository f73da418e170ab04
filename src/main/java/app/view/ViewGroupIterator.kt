/*
 * Walks a ViewGroup's children by index, reading childCount on each check.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup): MutableIterator<View> {
    private var index = 0
    override fun hasNext() = index < viewGroup.childCount

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    /**
     * Stepping index back keeps the next child from being skipped.
     */
    override fun remove() {viewGroup.removeViewAt(--index)}
}
