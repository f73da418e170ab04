/*
 * Shows the bookmarks of the current folder in an Epoxy list, under a toolbar that switches
 * between default, search and edit modes according to the view model's state. Each state change
 * goes through invalidate, which shows the state's mode and sets whether the header may scroll.
 * The menu and new-folder dialogs report back through onActivityResult, which sends them to
 * onMenuAction, onFolderNamed or onCancel. Drag reordering is gathered by BookmarkDragCallback and
 * handed to BookmarkMoveHandler once the row is released. Leaving the screen while at the root
 * folder enqueues BookmarkApplyLocalChangesWorker.
 */
package ai.syrania.browser.android.ui.bookmark

import ai.syrania.browser.android.R
import ai.syrania.browser.android.platform.workers.bookmark.BookmarkApplyLocalChangesWorker
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import analytics2.EventKey
import ai.syrania.browser.android.ui.bookmarkmenudialog.BookmarkMenuDialogFragment
import ai.syrania.browser.android.ui.bookmarkmenudialog.MenuAction
import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment
import analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.bookmark.click.BookmarkDefaultToolbar
import app.bookmark.click.BookmarkMode
import app.bookmark.click.EditToolbar
import app.bookmark.click.SearchToolbar
import app.bookmark.state.BookmarkListController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.download.BackPressHandler
import extensions.hideKeyboard
import app.dialog.DialogHelper
import app.favicon.FaviconManager
import app.bookmark.BookmarkFolderCallback
import app.ui.bookmark.FolderPickerCallback
import app.extensions.runAfterDelay
import app.extensions.simpleController
import io.reactivex.disposables.CompositeDisposable
import app.listeners.StateListener
import bookmarkmenu.BookmarkMenuListener
import app.ui.list.BookmarkListItemViewModel
import modes.ModeWithHook
import org.koin.android.ext.android.inject

class BookmarkFragment :
    SyraniaEpoxyFragmentWithHeader<EpoxyController>(),
    BackPressHandler,
    BookmarkMenuListener,
    BookmarkFolderCallback,
    StateListener,
    FolderPickerCallback {

    val viewModel: BookmarkViewModel by fragmentViewModel()

    val faviconManager: FaviconManager by inject()

    private val disposables = CompositeDisposable()

    /**
     * Built on first access, normally from createToolbar, so the toolbars are created only once
     * the fragment is attached. Each mode has its own toolbar object, and only the edit toolbar
     * also receives navigationController.
     */
    val modeContainer: FragmentModeContainer<BookmarkMode, ModeWithHook> by lazy {
        FragmentModeContainer(
            this,
            mapOf<BookmarkMode, ModeWithHook>(
                BookmarkMode.Default to BookmarkDefaultToolbar(this, viewModel),
                BookmarkMode.Search to SearchToolbar(this, viewModel),
                BookmarkMode.Edit to EditToolbar(this, navigationController, viewModel)
            )
        )
    }

    override fun createToolbar(): View? {
        return modeContainer.createContainer(requireActivity())
    }

    override fun createController(): EpoxyController = simpleController(
        viewModel,
        BookmarkListController(this)
    )

    override fun getTitle(): String = getString(R.string.bookmark_title)

    /**
     * Hides the soft keyboard of the hosting activity; the toolbar buttons call it before acting.
     */
    fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    fun close() {
        navigationController?.navigateBack()
    }

    /** Shows or hides the title under the toolbar; search mode hides it. */
    fun setBottomBarVisible(visible: Boolean) {
        setTitleVisible(visible)
    }

    /** Shows or hides the bookmark list. */
    fun setListVisible(visible: Boolean) {
        recyclerView.isVisible = visible
    }

    /** The default toolbar is left for search or edit mode: the title collapses under the toolbar. */
    fun onDefaultModeExit() {
        setHeaderExpanded(false)
    }

    override fun onFolderSelected(folderId: String) {
        viewModel.onFolderSelected(folderId)
    }

    override fun onFolderNamed(fragment: BookmarkNewFolderDialogFragment, folderName: String) {
        // The folder is created first, then the dialog is closed.
        viewModel.createFolder(folderName)
        fragment.dismiss()

        // Scroll to the end of the list, where the new folder appears
        runAfterDelay(250L) {
            // After 250 ms, with itemCount 5 the list scrolls to position 4. An empty adapter (0)
            // is skipped so that position -1 is never requested. The header is collapsed first so
            // the last row is not hidden under it.
            recyclerView.adapter?.itemCount?.takeIf {
                it > 0
            }?.run {
                setHeaderExpanded(false)
                recyclerView.scrollToPosition(this - 1)
            }
        }
    }

    override fun onCancel() {
        viewModel.resetState(false)
    }

    /** The menu and new-folder dialogs answer here, as their target (MenuAction, EXTRA_TEXT or RESULT_CANCELED). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both dialogs are found by the tags they were shown with, so those tags must stay the
        // same as in onMenuAction and wherever the menu is shown.
        val menu = parentFragmentManager.findFragmentByTag("bookmark_menu") as? BookmarkMenuDialogFragment
        val newFolder = parentFragmentManager.findFragmentByTag("bookmark_new_folder") as? BookmarkNewFolderDialogFragment
        val action = data?.getSerializableExtra(MenuAction::class.java.simpleName) as? MenuAction
        // Order matters: a menu action is acted on only when the menu dialog still exists. A
        // cancel dismisses the new-folder dialog if there is one and always resets the state.
        // Otherwise the name comes from EXTRA_TEXT, or an empty string when it is absent. When
        // nothing matches, the result is dropped.
        when {
            action != null && menu != null -> onMenuAction(menu, action)
            resultCode == Activity.RESULT_CANCELED -> newFolder?.dismiss().also { onCancel() }
            newFolder != null -> onFolderNamed(newFolder, data?.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
        }
    }

    override fun onBackPressed(): Boolean {
        // The current mode sees the back press first. Its answer is not used: true is always
        // returned, so the host never handles back for this screen.
        modeContainer.withCurrentMode { isBackHandled() }

        AnalyticsEvents.Events.factory.createEvent(17, EventKey.previous_btn).send()

        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pending subscriptions are dropped before the worker is queued.
        disposables.clear()
        // The worker is queued only when the screen is left at the root folder, not from inside a
        // subfolder.
        if (viewModel.isRootFolder()) {
            BookmarkApplyLocalChangesWorker.enqueue()
        }
    }

    override fun onResume() {
        super.onResume()
        // The factory starts the state with isInitializing true, so the first resume defers the
        // load by 250 ms through ReloadModelAction. Later resumes reload at once.
        withState(viewModel) { state ->
            if (state.isInitializing) {
                runAfterDelay(250L, ReloadModelAction(this))
            } else {
                viewModel.loadBookmarks()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        activity?.hideKeyboard()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val bookmarkController = epoxyController

        // Only BookmarkListItemViewModel rows can be dragged, and only along the vertical list.
        EpoxyTouchHelper.initDragging(bookmarkController)
            .withRecyclerView(recyclerView)
            .forVerticalList()
            .withTarget(BookmarkListItemViewModel::class.java)
            .andCallbacks(BookmarkDragCallback())

        // Renders the current state once, since the view now exists.
        invalidate()
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            super.invalidate()
            modeContainer.showMode(state.mode)
            modeContainer.withCurrentMode { ActiveModeAction(this) }
            // Search keeps the header scrollable. In other modes it is fixed only for an empty
            // root folder: an empty subfolder, or a root with one bookmark, stays scrollable.
            if (state.mode == BookmarkMode.Search) {
                setHeaderScrollable(true)
            } else {
                setHeaderScrollable(
                    !(state.bookmarkList.isEmpty() && viewModel.isRootFolder())
                )
            }
        }
    }

    override fun onMenuAction(
        fragment: BookmarkMenuDialogFragment,
        type: MenuAction
    ) {
        // The menu is closed before any action, so a dialog or screen opened next is not stacked
        // under it.
        fragment.dismiss()

        when (type) {
            MenuAction.Edit -> {
                viewModel.enterEditMode()
                AnalyticsEvents.Events.factory.createEvent(17, EventKey.menu_edit_btn).send()
            }
            MenuAction.NewFolder -> {
                AnalyticsEvents.Events.factory.createEvent(17, EventKey.menu_new_folder_btn).send()
                BookmarkNewFolderDialogFragment().apply {
                    // Makes this fragment the dialog's target, so its result comes back through
                    // onActivityResult under the tag bookmark_new_folder.
                    DialogHelper.setTarget(this, this@BookmarkFragment)
                    show(
                        this@BookmarkFragment.requireFragmentManager(),
                        "bookmark_new_folder"
                    )
                }
            }
            MenuAction.Import -> {
                AnalyticsEvents.Events.factory.createEvent(17, EventKey.menu_import_btn).send()
                val importFragment = ElleTecFragment()
                navigationController?.let {
                    // Pushed so the import screen stacks on top of this one.
                    it.push(importFragment)
                }
            }
        }
    }

    /**
     * Called through StateListener; it reloads the current folder the same way a non-initializing
     * resume does.
     */
    override fun run() {
        viewModel.loadBookmarks()
    }

    override fun onEmptyAction() {
    }

    fun trackImportEvent() {
    }

    /**
     * The touch helper calls onModelMoved once for each step a row passes. Dragging a row from 2
     * through 3 to 4 leaves dragStart 2 and dragEnd 4. The whole drag is applied on release as one
     * move.
     */
    inner class BookmarkDragCallback : EpoxyTouchHelper.DragCallbacks<BookmarkListItemViewModel>() {

        // First and last positions of the current drag, -1 when no drag is running
        var dragStart = -1
        var dragEnd = -1

        override fun clearView(
            model: BookmarkListItemViewModel,
            itemView: View
        ) {
            // A drag that never crossed another row leaves dragStart at -1, so nothing is moved.
            // Both fields are then reset for the next drag.
            if (dragStart >= 0) {
                withState(viewModel, BookmarkMoveHandler(this@BookmarkFragment, this))
            }
            dragStart = -1
            dragEnd = -1
        }

        override fun onModelMoved(
            fromPosition: Int,
            toPosition: Int,
            modelBeingMoved: BookmarkListItemViewModel,
            itemView: View
        ) {
            // Only the first step sets dragStart, so it keeps the row's original position while
            // dragEnd follows the row.
            if (dragStart < 0) {
                dragStart = fromPosition
            }
            dragEnd = toPosition
        }
    }

    companion object
}
