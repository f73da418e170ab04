/*
 * Acts as a stream consumer that deletes the file list captured at construction through the view
 * model whenever any value arrives. The incoming value itself is ignored.
 */
package app.downloads.history;

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;

import functions2.ThrowingConsumer;

import java.util.List;

/** Removes the selected files from the history once the delete result arrives. */
public final class FileDownloadHistorySelectionConsumer implements ThrowingConsumer {
  public final int action;
  public final FileDownloadHistoryViewModel viewModel;
  /**
   * The list is stored by reference as passed, so its contents at the moment accept runs are what
   * get deleted.
   */
  public final List selectedFiles;

  @Override public final void accept(Object it) {
    // Both branches make the same call, so the action code does not change the outcome.
    switch (this.action) {
      case 0:
        viewModel.deleteFiles(selectedFiles);
        return;
      default:
        viewModel.deleteFiles(selectedFiles);
        return;
    }
  }

  public FileDownloadHistorySelectionConsumer(FileDownloadHistoryViewModel viewModel,
      List selectedFiles, int action) {
    this.action = action;
    this.viewModel = viewModel;
    this.selectedFiles = selectedFiles;
  }
}
