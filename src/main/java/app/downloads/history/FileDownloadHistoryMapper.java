/*
 * Acts as one stream mapping step for the download history view model, chosen by an action code
 * fixed at construction. Codes 0, 3, 7, 10, 12 and 14 pass a list to splitByDownloadState. Codes
 * 1, 4, 8, 11 and 13, and any code not listed, pass a pair to mapEntityPairs. Codes 2, 6 and 9
 * ignore the input and call loadAllEntities. Code 5 starts watching one download for completion.
 */
package app.downloads.history;

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;

import kotlin.Pair;

import functions2.Transform;

import java.util.List;

/** Maps stream values for the download history view model; {@code action} picks the mapping. */
public final class FileDownloadHistoryMapper implements Transform {
  public final int action;
  public final FileDownloadHistoryViewModel viewModel;

  @Override public final Object transform(Object it) {
    switch (this.action) {
      case 0:
        // The cast is unchecked, so a value that is not a List fails here with ClassCastException.
        // The pair branches fail the same way on a non-Pair.
        return viewModel.splitByDownloadState((List) it);
      case 1:
        return viewModel.mapEntityPairs((Pair) it);
      case 2:
        // The incoming value is ignored, and the result comes from the view model alone.
        return viewModel.loadAllEntities();
      case 3:
        return viewModel.splitByDownloadState((List) it);
      case 4:
        return viewModel.mapEntityPairs((Pair) it);
      case 5: {
        DownloadFileInfo info = (DownloadFileInfo) it;
        // The file id and name are read from the incoming info and passed to the download
        // manager's completion watcher.
        viewModel.getFileDownloadManager().watchCompletion(info.getFileId(), info.getFileName());
        // Returns Unit because this step has only a side effect.
        return kotlin.Unit.INSTANCE;
      }
      case 6:
        return viewModel.loadAllEntities();
      case 7:
        return viewModel.splitByDownloadState((List) it);
      case 8:
        return viewModel.mapEntityPairs((Pair) it);
      case 9:
        return viewModel.loadAllEntities();
      case 10:
        return viewModel.splitByDownloadState((List) it);
      case 11:
        return viewModel.mapEntityPairs((Pair) it);
      case 12:
        return viewModel.splitByDownloadState((List) it);
      case 13:
        return viewModel.mapEntityPairs((Pair) it);
      case 14:
        return viewModel.splitByDownloadState((List) it);
      // Code 15 and above, and negative codes, end up here, so any unknown code is treated as a
      // pair mapping.
      default:
        return viewModel.mapEntityPairs((Pair) it);
    }
  }

  public FileDownloadHistoryMapper(FileDownloadHistoryViewModel viewModel, int action) {
    this.action = action;
    // Every branch, the default included, stores the same view model. The code therefore changes
    // behaviour only in transform.
    switch (action) {
      case 1:
        this.viewModel = viewModel;
        return;
      case 2:
        this.viewModel = viewModel;
        return;
      case 3:
        this.viewModel = viewModel;
        return;
      case 4:
        this.viewModel = viewModel;
        return;
      case 5:
        this.viewModel = viewModel;
        return;
      case 6:
        this.viewModel = viewModel;
        return;
      case 7:
        this.viewModel = viewModel;
        return;
      case 8:
        this.viewModel = viewModel;
        return;
      case 9:
        this.viewModel = viewModel;
        return;
      case 10:
        this.viewModel = viewModel;
        return;
      case 11:
        this.viewModel = viewModel;
        return;
      case 12:
        this.viewModel = viewModel;
        return;
      case 13:
        this.viewModel = viewModel;
        return;
      case 14:
        this.viewModel = viewModel;
        return;
      case 15:
        this.viewModel = viewModel;
        return;
      default:
        this.viewModel = viewModel;
        return;
    }
  }
}
