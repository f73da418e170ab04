/*
 * Lists the bookmark import choices that the dialog's radio buttons select.
 */
package ai.syrania.browser.android.ui.bookmarkimportdialog

enum class ImportMode {
    None,
    Overwrite,
    Append
}
