package app.snackbar

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Builds a snackbar under [parent], lets [block] set its text and action, and shows it (what 0 of
 * the message handler); returns it. Without a parent (no view yet) nothing is shown.
 */
fun Fragment.showSnackbar(parent: ViewGroup?, block: Snackbar.() -> Unit): Snackbar? {
  parent ?: return null
  val snackbar = Snackbar(requireContext(), parent).apply(block)
  snackbar.handler.sendMessage(snackbar.handler.obtainMessage(0, snackbar))
  return snackbar
}
