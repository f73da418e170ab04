/*
 * Styles the snackbar for the ad-block-started notice. It sets the localized title, then recolors
 * the text view and the container it looks up inside the snackbar's content, using colors resolved
 * through the fragment.
 */
package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.DialogHelper
import app.snackbar.Snackbar

class AdblockSnackbarStyler(
    private val fragment: BrowserTabFragment
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        val text = fragment.getString(R.string.adblockStartedSnackbar_title)
        snackbar.setText2(text)
        // Colors are resolved from resources on every run, not cached.
        val whiteColor = DialogHelper.getColor(fragment, R.color.text_white)
        val textView = snackbar.content.findViewById<TextView>(R.id.snackbarText)
        textView.setTextColor(whiteColor)
        val tintColor = DialogHelper.getColor(fragment, R.color.tint)
        val container = snackbar.content.findViewById<LinearLayout>(R.id.snackbarContainer)
        container.setBackgroundColor(tintColor)
    }
}
