/*
 * Resets the edit toolbar's selection, then shows a snackbar built by DeleteSnackbarSetup inside
 * the fragment's fragmentRoot view.
 */
package app.bookmark.click

import ai.syrania.browser.android.R
import android.view.ViewGroup
import app.bookmark.state.DeleteSnackbarSetup
import app.snackbar.showSnackbar

class ReloadFragmentAction(val toolbar: EditToolbar) : () -> Unit {

  override fun invoke() {
    toolbar.applySelectionMode()

    val fragment = toolbar.fragment
    val rootView = fragment.view

    // When the fragment has no view, fragmentRoot is null, and null is passed on to showSnackbar.
    val fragmentRoot = rootView?.findViewById<ViewGroup>(R.id.fragmentRoot)
    fragment.showSnackbar(fragmentRoot, DeleteSnackbarSetup(fragment))
  }
}
