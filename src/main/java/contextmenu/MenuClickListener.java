/*
 * Forwards a click on a context-menu row to ContextMenuDialog.onMenuItemSelected with the MenuItem
 * chosen by a fixed kind code, so one listener class serves every row. Kinds 0 to 3 select the
 * link actions and 4 to 6 the image actions; any other value, not only 7, selects ShareImage.
 */
package contextmenu;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and must match the row the listener is attached to, since a wrong
     * value triggers a different action rather than failing.
     */
    public final int kind;
    public final ContextMenuDialog owner;

    public MenuClickListener(ContextMenuDialog contextMenuDialog, int value) {
        this.kind = value;
        this.owner = contextMenuDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                // Throws a NullPointerException if the listener was built with a null dialog,
                // before any action runs.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.OpenLink);
                return;
            }
            case 1: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.CopyLinkUrl);
                return;
            }
            case 2: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.DownloadLink);
                return;
            }
            case 3: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.ShareLink);
                return;
            }
            case 4: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.OpenImage);
                return;
            }
            case 5: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.CopyImageUrl);
                return;
            }
            case 6: {
                ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.DownloadImage);
                return;
            }
        }
        // Reached for every kind outside 0 to 6, so an unexpected code acts as if the ShareImage
        // row was tapped.
        ContextMenuDialog dialog = (ContextMenuDialog) this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.onMenuItemSelected(ContextMenuDialog.MenuItem.ShareImage);
    }
}
