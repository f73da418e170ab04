package app.player.ui;

import android.view.View;

/**
 * The kind chosen at construction selects the callback; any value other than 0 to 3 falls through
 * to share.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final PlayerControlView owner;

    public ClickActionListener(PlayerControlView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is read on every click, so a replaced listener takes effect without
                // rebuilding this object.
                this.owner.listener.onCloseClick();
                return;
            case 1:
                this.owner.listener.onLockClick();
                return;
            case 2:
                this.owner.listener.onRotateClick();
                return;
            case 3:
                this.owner.listener.onSettingsClick();
                return;
            default:
                this.owner.listener.onShareClick();
                return;
        }
    }
}
