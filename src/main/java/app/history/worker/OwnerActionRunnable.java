package app.history.worker;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Actions on a SetItemsCommand: kind 0 hands an empty value to the items setter,
 * any other kind hands the command's items back to it.
 */
public final class OwnerActionRunnable implements Action {
    public final SetItemsCommand owner;
    public final int kind;

    public OwnerActionRunnable(SetItemsCommand owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    final SetItemsCommand command = this.owner;
                    // Throws at once if the command is null, before any setter is reached.
                    Intrinsics.checkNotNullParameter(command, "this$0");
                    // Kind 0 clears the displayed items; other kinds restore the command's saved
                    // items.
                    command.itemsSetter.setItems(CollectionsKt.emptyList());
                    return;
                }
            default:
                {
                    final SetItemsCommand command = this.owner;
                    Intrinsics.checkNotNullParameter(command, "this$0");
                    command.itemsSetter.setItems(command.items);
                    return;
                }
        }
    }
}
