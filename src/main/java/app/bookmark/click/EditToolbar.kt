/*
 * Runs the bookmark screen's multi-select toolbar. createView inflates five buttons, gives each a
 * BookmarkSelectionClickListener with its own index, and keeps the four text buttons in fields.
 * bindState sets their labels and enabled flags from one read of the view model state. onEnter
 * sends an analytics event and then binds, while both back and applySelectionMode reset the view
 * model's state.
 */
package app.bookmark.click

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import analytics2.AnalyticsEvents
import com.airbnb.mvrx.withState
import modes.ModeWithHook
import navigation.NavigationController

class EditToolbar constructor(
  val fragment: BookmarkFragment,
  val navigator: NavigationController?,
  val viewModel: BookmarkViewModel
  ) : ModeWithHook() {

  /**
   * These stay null until createView runs, and bindState reaches them only through ?. calls, so
   * binding before then touches no buttons.
   */
  var selectAllButton: AppCompatButton? = null
  var editButton: AppCompatButton? = null
  var moveButton: AppCompatButton? = null
  var deleteButton: AppCompatButton? = null

  /**
   * The flag defaults to false, so callers that pass nothing reset with no folder selected.
   */
  fun applySelectionMode(hasFolderSelected: Boolean = false) {
    viewModel.resetState(hasFolderSelected)
  }

  override fun createView(context: Context): View {
    val root = View.inflate(context, R.layout.toolbar_bookmark_edit, null)

    root.findViewById<ImageButton>(R.id.closeButton)
      .setOnClickListener(BookmarkSelectionClickListener(this, 0))
    root.findViewById<AppCompatButton>(R.id.selectAllButton)
      .setOnClickListener(BookmarkSelectionClickListener(this, 1))
    root.findViewById<AppCompatButton>(R.id.editButton)
      .setOnClickListener(BookmarkSelectionClickListener(this, 2))
    root.findViewById<AppCompatButton>(R.id.moveButton)
      .setOnClickListener(BookmarkSelectionClickListener(this, 3))
    root.findViewById<AppCompatButton>(R.id.deleteButton)
      .setOnClickListener(BookmarkSelectionClickListener(this, 4))

    selectAllButton = root.findViewById(R.id.selectAllButton)
    editButton = root.findViewById(R.id.editButton)
    moveButton = root.findViewById(R.id.moveButton)
    deleteButton = root.findViewById(R.id.deleteButton)

    return root
  }

  override fun onEnter() {
    AnalyticsEvents.Events.factory.createSimpleEvent(18).send()
    bindState()
  }

  fun bindState() {
    // withState reads the current state once and does not subscribe, so the buttons show the state
    // only as of this call.
    withState(viewModel) { viewState: BookmarkViewState ->
      selectAllButton?.setText(
        if (viewState.isAllSelected) R.string.general_unselectAllBtn else R.string.general_selectAllBtn)

      // Example: with two items selected, singleSelected is false and anySelected is true, so edit
      // is disabled while move and delete stay enabled. With zero selected, all three are
      // disabled.
      val singleSelected = viewState.selectedBookmarks.size == 1
      val anySelected = !viewState.selectedBookmarks.isEmpty()

      editButton?.isEnabled = singleSelected
      moveButton?.isEnabled = anySelected
      deleteButton?.isEnabled = anySelected
    }
  }

  /**
   * Back always leaves selection through resetState(false) and reports itself handled.
   */
  override fun isBackHandled(): Boolean {
    viewModel.resetState(false)
    return true
  }
}
