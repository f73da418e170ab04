/*
 * Builds the picker's Epoxy rows from state. Outside the root it adds a clickable breadcrumb bar
 * and a spacer, then one row per entry in folderList. Breadcrumb clicks go to
 * BreadcrumbClickHandler and row clicks to FolderClickHandler, and both handlers are bound to the
 * fragment, so the row models hold no state logic themselves.
 */
package app.ui.bookmark

import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerState
import app.ui.list.BookmarkFolderBreadcrumbItemModel
import app.ui.list.BookmarkListItemViewModel
import app.ui.list.ListSpaceViewModel
import com.airbnb.epoxy.EpoxyController

internal class FolderListBuilder(private val fragment: BookmarkFolderPickerFragment) :
    Function2<EpoxyController, BookmarkFolderPickerState, Unit> {
    override fun invoke(controller: EpoxyController, state: BookmarkFolderPickerState) {
        // At the root the breadcrumb bar and spacer are left out, so the list starts directly with
        // the folder rows.
        if (!state.isRoot) {
            fragment.let { bookmarkFolderPickerFragment ->
                BookmarkFolderBreadcrumbItemModel().also { mdl ->
                    mdl.setIdText("breadcrumb")
                    mdl.setBreadcrumb(state.breadcrumb)
                    mdl.setOnClickBreadcrumb(
                        BreadcrumbClickHandler(
                            bookmarkFolderPickerFragment
                        )
                    )
                    controller.add(mdl)
                }
            }

            fragment
                .let { bookmarkFolderPickerFragment ->
                    ListSpaceViewModel().also { mdl ->
                        mdl.setIdText("space")
                        // A fixed 16dp gap separates the breadcrumb bar from the folder rows.
                        mdl.setHeightInDP(16)
                        controller.add(mdl)
                    }
                }
        }

        // map is used only to add rows, and its result list is not kept. An empty folderList adds
        // no rows.
        state
            .folderList
            .map { folder ->
                fragment
                    .let { bookmarkFolderPickerFragment ->
                        BookmarkListItemViewModel().also { mdl ->
                            mdl.setKey(folder.id)
                            mdl.setBookmark(folder)
                            // Every row shares the fragment's single favicon loader.
                            mdl.setFaviconHelper(
                                bookmarkFolderPickerFragment
                                    .let { f1 ->
                                        f1.faviconManager
                                            .loader
                                    }
                            )
                            mdl.setOnClick(
                                FolderClickHandler(
                                    bookmarkFolderPickerFragment,
                                    folder
                                )
                            )
                            controller.add(mdl)
                        }
                    }
            }
    }
}
