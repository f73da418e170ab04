package app.ui.list;

import app.download.KeyListenerPair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of FileDownloadProgressListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface FileDownloadProgressListItemModelBuilder {
    FileDownloadProgressListItemModelBuilder hideDeleteButton(boolean hideDeleteButton);

    FileDownloadProgressListItemModelBuilder key(CharSequence key);

    FileDownloadProgressListItemModelBuilder keyedOnClick(KeyListenerPair<String, Function0<Unit>> keyedOnClick);

    FileDownloadProgressListItemModelBuilder onClickDeleteButton(Function0<Unit> onClickDeleteButton);

    FileDownloadProgressListItemModelBuilder onCompleteDownload(Function0<Unit> onCompleteDownload);

    FileDownloadProgressListItemModelBuilder clearOnLongClick(Function0<Unit> unused);

    FileDownloadProgressListItemModelBuilder progress(int progress);

    FileDownloadProgressListItemModelBuilder title(CharSequence title);

    FileDownloadProgressListItemModelBuilder checked(boolean checked);

    FileDownloadProgressListItemModelBuilder description(CharSequence description);

    FileDownloadProgressListItemModelBuilder fileDownloadId(long fileDownloadId);
}
