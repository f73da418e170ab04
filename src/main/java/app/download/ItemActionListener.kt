/*
 * Declares a callback that receives an item position, a root view and an anchor view.
 */
package app.download

import android.view.View

interface ItemActionListener {
    fun onItemAction(position: Int, rootView: View, anchorView: View)
}
