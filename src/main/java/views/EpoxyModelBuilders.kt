package views

import app.ui.list.BookmarkFolderBreadcrumbItemModel
import app.ui.list.BookmarkListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.ListSpinnerViewModel
import app.ui.list.NoticeViewModel
import app.ui.list.SuggestionListItemViewModel
import com.airbnb.epoxy.EpoxyController

/*
 * Epoxy's Kotlin builders for the list models: each call makes a new model, lets the block set
 * it up and adds it to the controller being built.
 */

inline fun EpoxyController.suggestionListItem(modelInitializer: SuggestionListItemViewModel.() -> Unit) {
    SuggestionListItemViewModel().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.bookmarkListItem(modelInitializer: BookmarkListItemViewModel.() -> Unit) {
    BookmarkListItemViewModel().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.bookmarkFolderBreadcrumbItem(modelInitializer: BookmarkFolderBreadcrumbItemModel.() -> Unit) {
    BookmarkFolderBreadcrumbItemModel().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.listSpaceView(modelInitializer: ListSpaceViewModel.() -> Unit) {
    ListSpaceViewModel().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.listSpinnerView(modelInitializer: ListSpinnerViewModel.() -> Unit) {
    ListSpinnerViewModel().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.noticeView(modelInitializer: NoticeViewModel.() -> Unit) {
    NoticeViewModel().apply { modelInitializer() }.addTo(this)
}

/** The same notice model under the name the history list uses. */
inline fun EpoxyController.notice(modelInitializer: NoticeViewModel.() -> Unit) = noticeView(modelInitializer)
