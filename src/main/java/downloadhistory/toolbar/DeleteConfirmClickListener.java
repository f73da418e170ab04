/*
 * Routes every click on the deletion confirmation toolbar through one class, and the int selector
 * fixed at construction picks the branch in onClick. Selector 0 passes back handling to the owning
 * DeletionToolbar, and selector 1 cancels by returning the view model to Default mode. Any other
 * value deletes whatever the view model holds as pending: a single file through an Rx Single
 * chain, and a file group through withState. It then resets the mode. Every branch ends by sending
 * an analytics event.
 */
package downloadhistory.toolbar;

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;

import android.view.View;

import com.airbnb.mvrx.StateContainerKt;

import io.reactivex.Single;
import io.reactivex.rxkotlin.SubscribersKt;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.bookmark2.CallbackDispatcher;
import app.downloads.history.DeleteGroupAction2;
import app.downloads.history.DismissErrorHandler;
import app.downloads.history.DownloadFileInfo;
import app.downloads.history.FileDownloadHistoryMapper;
import app.downloads.history.SetFileListsDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmClickListener implements View.OnClickListener {

    /**
     * Chooses the button this listener serves: 0 and 1 have their own branches, and every other
     * value, negative ones included, falls to the delete branch.
     */
    public final int action;

    public final DeletionToolbar owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DeletionToolbar this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isBackHandled();
                AnalyticsEvents.Events.AdEvents.INSTANCE.closeEvent().send();
                break;
            }
            case 1: {
                DeletionToolbar this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getViewModel().setMode(ToolbarMode.Default);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.cancel_btn).send();
                break;
            }
            default: {
                DeletionToolbar this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                FileDownloadHistoryViewModel this$04 = this$03.getViewModel();
                DownloadFileInfo it = this$04.getFileToBeCopiedToExternalStorage();
                // A null file skips the repository call. The group name below is checked on its
                // own, so one click can run either deletion, both, or neither.
                if (it != null) {
                    // Delete the pending file through the repository and subscribe to the result
                    Single deletion = this$04.getFileDownloadHistoryManager().deleteHistoryEntries(CollectionsKt.listOf(it.getFileGlobalId()));
                    CallbackDispatcher dispatcher = new CallbackDispatcher(this$04, it);
                    // The steps run in a fixed order: the dispatcher runs on success before mapper
                    // 2's flatMap, and mappers 3 and 4 then map the result. An error at any step
                    // skips the later ones and goes to DismissErrorHandler.
                    Single mapped = deletion.doOnSuccess(dispatcher);
                    FileDownloadHistoryMapper mapper2 = new FileDownloadHistoryMapper(this$04, 2);
                    Single firstStep = mapped.flatMap(mapper2);
                    FileDownloadHistoryMapper mapper3 = new FileDownloadHistoryMapper(this$04, 3);
                    Single secondStep = firstStep.map(mapper3);
                    FileDownloadHistoryMapper mapper4 = new FileDownloadHistoryMapper(this$04, 4);
                    // The subscription is handed to the view model through addDisposable.
                    // SetFileListsDispatcher receives the value produced by mapper 4.
                    this$04.addDisposable(SubscribersKt.subscribeBy(secondStep.map(mapper4), DismissErrorHandler.INSTANCE,
                            new SetFileListsDispatcher(this$04)));
                }
                String str = this$04.getFileNameToBeCopiedToExternalStorage();
                if (str != null) {
                    StateContainerKt.withState(this$04, new DeleteGroupAction2(this$04, str));
                }
                // The mode is reset during this click, without waiting for the Single above to
                // emit.
                this$03.getViewModel().setMode(ToolbarMode.Default);
                AnalyticsEvents.Events.factory.createEvent(12, EventKey.delete_btn).send();
                break;
            }
        }
    }

    public DeleteConfirmClickListener(DeletionToolbar owner, int selector) {
        this.action = selector;
        this.owner = owner;
    }

}
