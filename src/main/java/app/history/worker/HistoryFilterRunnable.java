/*
 * Acts as an RxJava Action over a DeleteItemsCommand, so one command can apply a deletion and
 * later restore it through the same items setter. Both kinds share the command's removedItems
 * field: kind 0 writes it and the other kinds read it, so the restore returns the deleted entries
 * only after a kind-0 run.
 */
package app.history.worker;

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;

import java.util.ArrayList;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Actions that apply changes to the items setter of a DeleteItemsCommand.
 * <p>
 * Kind 0 keeps only the items whose ids are not being deleted and remembers the
 * removed ones; any other kind hands the removed items back.
 */
public final class HistoryFilterRunnable implements Action {
    /**
     * Command whose items, deleteIds, itemsSetter and removedItems the branches read and write.
     */
    public final DeleteItemsCommand owner;
    public final int kind;

    public HistoryFilterRunnable(DeleteItemsCommand owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    final DeleteItemsCommand command = this.owner;
                    Intrinsics.checkNotNullParameter(command, "this$0");
                    // Two passes split items by membership in deleteIds, each keeping the original
                    // order; e.g. ids 1, 2, 3 with deleteIds {2} give remaining [1, 3] and deleted
                    // [2], and an id in deleteIds that matches no item is ignored.
                    final ArrayList<BrowsingHistoryEntity> remainingItems = new ArrayList<>();
                    for (Object item : command.items) {
                        BrowsingHistoryEntity entity = (BrowsingHistoryEntity) item;
                        if (!command.deleteIds.contains(entity.getId())) {
                            remainingItems.add(entity);
                        }
                    }
                    final ArrayList<BrowsingHistoryEntity> deletedItems = new ArrayList<>();
                    for (Object item : command.items) {
                        BrowsingHistoryEntity entity = (BrowsingHistoryEntity) item;
                        if (command.deleteIds.contains(entity.getId())) {
                            deletedItems.add(entity);
                        }
                    }
                    command.itemsSetter.setItems(remainingItems);
                    // removedItems is replaced, not appended to, so after two kind-0 runs a
                    // restore returns only the second run's deletions.
                    command.removedItems = deletedItems;
                    return;
                }
            default:
                {
                    final DeleteItemsCommand command = this.owner;
                    Intrinsics.checkNotNullParameter(command, "this$0");
                    // The setter receives removedItems alone, not merged with the entries that
                    // stayed.
                    command.itemsSetter.setItems(command.removedItems);
                    return;
                }
        }
    }
}
