/*
 * Routes long clicks to five owner types, selecting the action by the kind set in each
 * constructor, as the click dispatcher does. Each callback is read from its owner at long-click
 * time and skipped when null.
 */
package app.ui.list;

import android.view.View;

import app.buttons.epoxy.GridButtonView;
import app.buttons.epoxy.ToolbarButtonView;
import app.buttons.epoxy.TrashButtonView;
import app.ui.category.CategoryButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// The owner's callback result is ignored; the long click is always consumed.
public final class DispatchingLongClickListener implements View.OnLongClickListener {
    /**
     * Values 0 to 3 have their own cases, while 4, from the CategoryButton constructor, is handled
     * by default.
     */
    public final int kind;
    public final Object owner;

    public DispatchingLongClickListener(ActionRow owner) { this.kind = 0; this.owner = owner; }
    public DispatchingLongClickListener(GridButtonView owner) { this.kind = 1; this.owner = owner; }
    public DispatchingLongClickListener(ToolbarButtonView owner) { this.kind = 2; this.owner = owner; }
    public DispatchingLongClickListener(TrashButtonView owner) { this.kind = 3; this.owner = owner; }
    public DispatchingLongClickListener(CategoryButton owner) { this.kind = 4; this.owner = owner; }

    @Override public boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                Function0<Unit> onLongClick = ((ActionRow) owner).getOnLongClick();
                if (onLongClick != null) {
                    onLongClick.invoke();
                }
                return true;
            }
            // Grid and trash buttons pass themselves plus the touch coordinates they recorded, so
            // the callback learns where the press happened. The Boolean each callback returns is
            // discarded.
            case 1: {
                GridButtonView button = (GridButtonView) owner;
                Function3<GridButtonView, Integer, Integer, Boolean> onLongClick = button.getOnLongClick();
                if (onLongClick != null) {
                    onLongClick.invoke(button, button.getTouchX(), button.getTouchY());
                }
                return true;
            }
            // The toolbar callback gets only the button, with no coordinates.
            case 2: {
                ToolbarButtonView button = (ToolbarButtonView) owner;
                Function1<ToolbarButtonView, Boolean> onLongClick = button.getOnLongClick();
                if (onLongClick != null) {
                    onLongClick.invoke(button);
                }
                return true;
            }
            case 3: {
                TrashButtonView button = (TrashButtonView) owner;
                Function3<TrashButtonView, Integer, Integer, Boolean> onLongClick = button.getOnLongClick();
                if (onLongClick != null) {
                    onLongClick.invoke(button, button.getTouchX(), button.getTouchY());
                }
                return true;
            }
            // Kind 4 lands here. A CategoryButton whose callback returns false still has its long
            // click consumed.
            default: {
                Function0<Boolean> onLongClick = ((CategoryButton) owner).getOnLongClick();
                if (onLongClick != null) {
                    onLongClick.invoke();
                }
                return true;
            }
        }
    }
}
