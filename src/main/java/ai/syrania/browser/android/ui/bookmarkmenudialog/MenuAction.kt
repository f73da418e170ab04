/*
 * Lists the actions the bookmark menu dialog reports back to its target fragment.
 */
package ai.syrania.browser.android.ui.bookmarkmenudialog

enum class MenuAction { Edit, NewFolder, Import }
