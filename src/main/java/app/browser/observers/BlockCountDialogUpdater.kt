/*
 * Formats the ad-block count into the dialog message and pushes it through the dialog's
 * urlSubject.
 */
package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabAdBlockDialogFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment

class BlockCountDialogUpdater(
    private val fragment: BrowserTabFragment,
    private val dialog: BrowserTabAdBlockDialogFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be a Number, or this throws ClassCastException.
        val blockCount = (value as Number).toInt()
        val template = fragment.resources.getString(R.string.addressBar_blockCountDialog, blockCount)
        dialog.urlSubject.onNext(template)
    }
}
