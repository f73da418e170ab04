/*
 * Callback through which an ElleTecDialogFragment passes itself and the chosen ImportMode to its
 * listener.
 */
package app.bookmark.ui

import ai.syrania.browser.android.ui.bookmarkimportdialog.ElleTecDialogFragment
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode

interface ElleTecListener {
    fun onImportRequested(dialog: ElleTecDialogFragment, mode: ImportMode)
}
