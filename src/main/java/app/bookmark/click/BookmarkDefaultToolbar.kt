/*
 * Builds and runs the bookmark screen's normal toolbar mode. createView inflates the layout and
 * wires four buttons to click listeners, onEnter shows the bottom bar and the list, and onHide
 * tells the fragment the mode is ending. A back press either closes the fragment at the root
 * folder or moves one level up the breadcrumb path and reloads that folder's list.
 */
package app.bookmark.click

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import android.content.Context
import android.view.View
import analytics2.AnalyticsEvents
import app.bookmark.state.IgnoreThrowable
import app.bookmark.state.FolderLoadedHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import modes.ModeWithHook

class BookmarkDefaultToolbar constructor(val fragment: BookmarkFragment, val viewModel: BookmarkViewModel) :

  ModeWithHook() {

  override fun createView(context: Context): View {
    val root = View.inflate(context, R.layout.toolbar_bookmark_default, null)

    // Each button gets its own BookmarkToolbarClickListener that refers to this toolbar, and only
    // the index, 0 to 3, differs between the four listeners.
    root.findViewById<FadeImageButton>(R.id.backButton)
      .setOnClickListener(BookmarkToolbarClickListener(this, 0))
    root.findViewById<FadeImageButton>(R.id.searchButton)
      .setOnClickListener(BookmarkToolbarClickListener(this, 1))
    root.findViewById<FadeImageButton>(R.id.menuButton)
      .setOnClickListener(BookmarkToolbarClickListener(this, 2))
    root.findViewById<FadeImageButton>(R.id.closeButton)
      .setOnClickListener(BookmarkToolbarClickListener(this, 3))

    return root
  }

  override fun onEnter() {
    AnalyticsEvents.Events.factory.createSimpleEvent(17).send()

    fragment.setBottomBarVisible(true)
    fragment.setListVisible(true)
  }

  override fun onHide() {
    fragment.onDefaultModeExit()
  }

  /**
   * Always reports the press as handled, even at the root, where the fragment is closed instead of
   * navigating.
   */
  override fun isBackHandled(): Boolean {
    if (viewModel.isRootFolder()) {
      fragment.close()
    } else {
      // Step up one folder and load the folder that is now on top of the path.
      val model = fragment.viewModel
      model.bookmarkManager.popBreadCrumb()
      // After the pop, the new last breadcrumb is the parent, and if the path is now empty the
      // literal ROOT_FOLDER id is used. Example: path [A, B] pops to [A] and loads A, while path
      // [A] pops to [] and loads ROOT_FOLDER.
      val folderId = model.bookmarkManager.getBreadCrumbs().lastOrNull()?.id ?: "ROOT_FOLDER"
      // toList() copies the path now, so the handler receives the path as it was when this load
      // started.
      val path = model.bookmarkManager.getBreadCrumbs().toList()
      // The result is observed on the main thread and handed, with the path, to
      // FolderLoadedHandler; errors go to IgnoreThrowable, and the subscription is passed to the
      // view model's addDisposable.
      model.addDisposable(
        model.bookmarkManager.getBookmarkList(folderId).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
          IgnoreThrowable,
          FolderLoadedHandler(model, path)
        )
      )
    }
    return true
  }
}
