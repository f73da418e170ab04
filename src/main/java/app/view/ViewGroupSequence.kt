/*
 * Exposes a ViewGroup's direct children as a Sequence that can be iterated again.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupSequence(private val viewGroup: ViewGroup): Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(viewGroup)
}
