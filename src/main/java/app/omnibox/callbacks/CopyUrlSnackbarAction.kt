/*
 * Sets a snackbar's text to the fragment's localized "URL copied" string; it does not show the
 * snackbar itself.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import app.snackbar.Snackbar

class CopyUrlSnackbarAction(
    private val fragment: OmniboxFragment,
) : (Snackbar) -> Unit {

    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2(fragment.getString(R.string.search_urlCopied))
    }
}
