/*
 * Shows the download history in an Epoxy list driven by FileDownloadHistoryViewModel, under a
 * toolbar that swaps to a different view for each ToolbarMode. Each state change goes through
 * invalidate, which shows the toolbar for state.mode, runs its onEnter and decides whether the
 * list counts as having content. Back presses are offered to the current mode first. The file type
 * filter goes through FileTypeDialogFragment, which calls back into onFileTypeSelected; that
 * updates the view model and sends an analytics event for the chosen type.
 */
package ai.syrania.browser.android.ui.filedownloadhistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.shared.FileType
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.dialog.DialogHelper
import app.download.BackPressHandler
import app.downloads.history.HistoryListBuilder
import app.extensions.buildViewModelController
import app.favicon.FaviconManager
import app.date.LocalizedDateFormatter
import app.ui.dialog.FileTypeSelectionListener
import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import downloadhistory.toolbar.DefaultToolbar
import downloadhistory.toolbar.DeletionToolbar
import downloadhistory.toolbar.MultiDeletionToolbar
import downloadhistory.toolbar.SearchToolbar
import downloadhistory.toolbar.SingleDeletionToolbar
import downloadhistory.toolbar.ToolbarMode
import modes.ModeWithHook
import org.koin.android.ext.android.inject

class FileDownloadHistoryFragment : SyraniaEpoxyFragmentWithHeader<EpoxyController>(),
  BackPressHandler,
  FileTypeSelectionListener {

  companion object;

  var lastActionTime: Long = 0L

  /**
   * The list models come from HistoryListBuilder, rebuilt from the view model's state by the
   * controller.
   */
  override fun createController(): EpoxyController {
    return buildViewModelController(viewModel, HistoryListBuilder(this))
  }

  val viewModel: FileDownloadHistoryViewModel by fragmentViewModel()

  /**
   * Lazy so the map is built only when the toolbar is first needed, after the fragment and its
   * view model exist; each ToolbarMode key maps to one toolbar object.
   */
  val modeContainer: FragmentModeContainer<ToolbarMode, ModeWithHook> by lazy {
    FragmentModeContainer(
      this,
      mapOf(
        ToolbarMode.Default to DefaultToolbar(this@FileDownloadHistoryFragment, viewModel),
        ToolbarMode.Search to SearchToolbar(this@FileDownloadHistoryFragment, viewModel),
        ToolbarMode.SingleDeletion to DeletionToolbar(this@FileDownloadHistoryFragment, viewModel),
        ToolbarMode.MultiDeletion to MultiDeletionToolbar(this@FileDownloadHistoryFragment, viewModel),
        ToolbarMode.MultiDeletionConfirm to SingleDeletionToolbar(this@FileDownloadHistoryFragment, viewModel)
      )
    )
  }

  val downloadStore = inject<FaviconManager>()
  val settingsStore = inject<LocalizedDateFormatter>()

  override fun createToolbar(): View {
    return modeContainer.createContainer(requireActivity())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Runs invalidate once the view exists so the toolbar and content flag match the initial state
    // before any state change arrives.
    invalidate()
  }

  override fun invalidate() {
    withState(viewModel) { state ->
      super.invalidate()
      // After the base invalidate, switches the container to the state's mode and runs onEnter on
      // whichever mode is then current.
      modeContainer.showMode(state.mode)
      modeContainer.withCurrentMode { onEnter() }

      // Search mode is always marked as having content, even with an empty history; other modes
      // depend on historyList, so Default with no entries gives setHasContent(false).
      if (state.mode == ToolbarMode.Search) {
        setHasContent(true)
      } else {
        setHasContent(state.historyList.isNotEmpty())
      }
    }
  }

  override fun onEmptyAction() {}

  override fun onBackPressed(): Boolean {
    // A null result from withCurrentMode becomes false, so the back press is reported as not
    // handled.
    return modeContainer.withCurrentMode(ActiveModeSelector) ?: false
  }

  override fun getTitle() = getString(R.string.download_title)

  /**
   * Opens the file type dialog; the chosen type comes back through onFileTypeSelected.
   */
  fun showFileTypeMenu() {
    // Without a fragment manager the method returns before showing the dialog or sending the
    // event.
    val fragmentManager = fragmentManager ?: return
    val dialog = FileTypeDialogFragment()
    // Sets this fragment as the dialog's target so the choice can reach onFileTypeSelected.
    DialogHelper.setTarget(dialog, this)
    dialog.show(fragmentManager, null)
    AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_btn).send()
  }

  /**
   * The toolbar's back button acts as the back key.
   */
  fun onToolbarBackClick() {
    // The Boolean result is dropped; if no mode handles it, the click does nothing more.
    onBackPressed()
  }

  override fun onFileTypeSelected(fragment: FileTypeDialogFragment, fileType: FileType) {
    // The view model gets the new type before the dialog is dismissed and the matching event is
    // sent.
    viewModel.onFileTypeSelected(fileType)
    fragment.dismiss()

    when (fileType) {
      FileType.ALL -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_all_btn).send()
      }
      FileType.IMAGE -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_image_btn).send()
      }
      FileType.VIDEO -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_video_btn).send()
      }
      FileType.AUDIO -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_audio_btn).send()
      }
      FileType.DOCUMENT -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_doc_btn).send()
      }
      FileType.PAGE -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_page_btn).send()
      }
      FileType.ETC -> {
        AnalyticsEvents.Events.factory.createEvent(12, EventKey.category_etc_btn).send()
      }
      else -> {}
    }
  }

  fun onSelectAllClick() {
    AnalyticsEvents.Events.factory.createEvent(12, EventKey.select_all_btn).send()
  }

  /**
   * Adapts isBackHandled to a plain function so withCurrentMode can return its Boolean.
   */
  private object ActiveModeSelector : (ModeWithHook) -> Boolean {
    override fun invoke(p1: ModeWithHook) = p1.isBackHandled()
  }
}
