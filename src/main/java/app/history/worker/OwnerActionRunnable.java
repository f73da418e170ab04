package app.history.worker;

import ai.a0_2;

import functions2.a_2;
import mi.i_2;

/**
 * Actions on a SetItemsCommand: kind 0 hands an empty value to the items setter,
 * any other kind hands the command's items back to it.
 */
public final class OwnerActionRunnable implements a_2 {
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
                    i_2.e(command, "this$0");
                    // Kind 0 clears the displayed items; other kinds restore the command's saved
                    // items.
                    command.itemsSetter.setItems(a0_2.f);
                    return;
                }
            default:
                {
                    final SetItemsCommand command = this.owner;
                    i_2.e(command, "this$0");
                    command.itemsSetter.setItems(command.items);
                    return;
                }
        }
    }
}
