/*
 * A small bookmark menu dialog offering edit, new-folder and import actions. The factory stores
 * two flags in the arguments, and onViewCreated reads them back to enable or disable the edit
 * button and to show or hide the import button. Each button click wraps its MenuAction in an
 * Intent and passes it to the target fragment's onActivityResult with the target request code and
 * RESULT_OK, then dismisses the dialog. Without a target fragment, a click only dismisses.
 */
package ai.syrania.browser.android.ui.bookmarkmenudialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf

class BookmarkMenuDialogFragment : SyraniaMvRxDialogFragment() {

  /**
   * Each access looks the button up again through requireView(), so these may only be read while
   * the view exists.
   */
  private val bookmarkEditButton: Button get() = requireView().findViewById(R.id.bookmarkEditButton)
  private val importBookmarkButton: Button get() = requireView().findViewById(R.id.importBookmarkButton)
  private val newFolderButton: Button get() = requireView().findViewById(R.id.newFolderButton)

  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View? {
    // The base adds the returned view to its own frame, so it is not attached here.
    return inflater.inflate(R.layout.fragment_bookmark_menu_dialog, container, false)
  }

  override fun onViewCreated(view: View, b: Bundle?) {
    super.onViewCreated(view, b)
    // A missing flag, or a missing arguments bundle, defaults to true, so a fragment built without
    // newInstance has edit enabled.
    val enableEdit = arguments?.getBoolean(ARG_ENABLE_EDIT_MENU, true) ?: true
    if (enableEdit) {
      bookmarkEditButton.isEnabled = true
      bookmarkEditButton.setOnClickListener { v: View ->
        val result = bundleOf(MenuAction::class.java.simpleName to MenuAction.Edit)
        targetFragment?.onActivityResult(
          targetRequestCode,
          Activity.RESULT_OK,
          Intent().putExtras(result)
        )
        dialog?.dismiss()
      }
    } else {
      bookmarkEditButton.isEnabled = false
      // When edit is off, the listener is also removed, so a click on the disabled button sends
      // nothing.
      bookmarkEditButton.setOnClickListener(null)
    }

    newFolderButton.setOnClickListener {
      val result = bundleOf(MenuAction::class.java.simpleName to MenuAction.NewFolder)
      targetFragment?.onActivityResult(
        targetRequestCode,
        Activity.RESULT_OK,
        Intent().putExtras(result)
      )
      dialog?.dismiss()
    }
    // Import is hidden rather than disabled. GONE takes it out of the layout instead of leaving a
    // blank space, and its listener is set either way.
    importBookmarkButton.apply {
      val show = arguments?.getBoolean(ARG_SHOW_IMPORT, true) ?: true
      visibility = if (show) {
        View.VISIBLE
      } else {
        View.GONE
      }
      setOnClickListener {
        val result = bundleOf(MenuAction::class.java.simpleName to MenuAction.Import)
        targetFragment?.onActivityResult(
          targetRequestCode,
          Activity.RESULT_OK,
          Intent().putExtras(result)
        )
        dialog?.dismiss()
      }
    }
  }

  /**
   * This dialog renders no MvRx state, so there is nothing to redraw.
   */
  override fun invalidate() {}

  companion object {
    private const val ARG_ENABLE_EDIT_MENU = "enableEditMenu"
    private const val ARG_SHOW_IMPORT = "showImportButton"

    /**
     * The menu with its edit entry enabled or not and its import button shown or not; both are
     * read back from the arguments when the menu is built.
     */
    @JvmStatic
    fun newInstance(enableEditMenu: Boolean, showImportButton: Boolean) = BookmarkMenuDialogFragment().apply {
      arguments = Bundle().apply {
        putBoolean(ARG_ENABLE_EDIT_MENU, enableEditMenu)
        putBoolean(ARG_SHOW_IMPORT, showImportButton)
      }
    }
  }
}
