/*
 * Copies state.fcmToken to the clipboard as plain text, using it as both label and content, and
 * confirms with a snackbar placed in the fragmentRoot view.
 */
package ai.syrania.browser.android.ui.developertools

import android.content.ClipData
import android.view.ViewGroup
import ai.syrania.browser.android.R
import app.snackbar.showSnackbar
import app.util.ContextUtils

class CopyFcmTokenAction(
    private val fragment: DeveloperToolsFragment,
    private val state: DeveloperToolsViewState,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment has no context, such as when it is detached.
        val context = fragment.context ?: return
        val clip = ClipData.newPlainText(state.fcmToken, state.fcmToken)
        ContextUtils.getClipboardManager(context).setPrimaryClip(clip)
        fragment.showSnackbar(fragment.view?.findViewById<ViewGroup>(R.id.fragmentRoot)) {
            setText2(fragment.getString(R.string.search_urlCopied))
        }
    }
}
