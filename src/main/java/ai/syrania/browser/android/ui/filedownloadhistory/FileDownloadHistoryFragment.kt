package ai.syrania.browser.android.ui.filedownloadhistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.shared.FileType
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.ui.filetypedialog.FileTypeDialogFragment
import analytics2.AnalyticsEvents
import app.download.BackPressHandler
import app.downloads.history.HistoryListBuilder
import app.extensions.viewModelEpoxy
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

  override fun createController(): EpoxyController {
    return viewModelEpoxy(viewModel, HistoryListBuilder(this))
  }

  val viewModel: FileDownloadHistoryViewModel by fragmentViewModel()

  /**
   * Lazy so the toolbars are built on first use, after the view model is reachable; each mode maps
   * to exactly one toolbar.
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

  private val downloadStore by inject<FaviconManager>()
  private val settingsStore by inject<LocalizedDateFormatter>()

  override fun buildModeView(): View {
    return modeContainer.createView(requireActivity())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    invalidate()
  }

  /**
   * Reads one state snapshot so mode switch, toolbar refresh and content flag all agree.
   */
  override fun invalidate() {
    withState(viewModel) { state ->
      super.invalidate()
      // The mode must be set before refreshing, or the refresh reaches the previously active
      // toolbar.
      modeContainer.setMode(state.mode)
      modeContainer.invokeActiveMode { refresh() }

      // Search counts as having content even with no results, so the search toolbar is not swapped
      // for the empty view.
      if (state.mode == ToolbarMode.Search) {
        setHasContent(true)
      } else {
        setHasContent(state.historyList.isNotEmpty())
      }
    }
  }

  override fun onEmptyAction() {}

  override fun onBackPressed(): Boolean {
    // A null result, as when no mode is active, means the back press is not consumed.
    return modeContainer.invokeActiveMode(ActiveModeSelector) ?: false
  }

  override fun getTitle() = getString(R.string.download_title)

  /**
   * The selection is applied and the dialog dismissed before the analytics click is sent;
   * unmatched file types send nothing.
   */
  override fun onFileTypeSelected(fragment: FileTypeDialogFragment, fileType: FileType) {
    viewModel.onFileTypeSelected(fileType)
    fragment.dismiss()

    when (fileType) {
      FileType.ALL -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_all_btn).send()
      }
      FileType.IMAGE -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_image_btn).send()
      }
      FileType.VIDEO -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_video_btn).send()
      }
      FileType.AUDIO -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_audio_btn).send()
      }
      FileType.DOCUMENT -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_doc_btn).send()
      }
      FileType.PAGE -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_page_btn).send()
      }
      FileType.ETC -> {
        AnalyticsEvents.Events.click(12, AnalyticsEvents.Button.category_etc_btn).send()
      }
      else -> {}
    }
  }

  override fun onSelectAllClick() {
    AnalyticsEvents.Events.selectAllClick(12).send()
  }

  /**
   * Returns whether the active toolbar consumed the back press.
   */
  private object ActiveModeSelector : (ModeWithHook) -> Boolean {
    override fun invoke(p1: ModeWithHook) = p1.isBackHandled()
  }
}
